/*
 * Passes the save-with-permission function to the premium-feature gate, which decides whether it
 * runs.
 */
package com.garlero.elementsedit

internal class PremiumFeatureSaveAction(
    private val onPremiumFeature: (() -> Unit) -> Unit,
    private val getPermissionAndSave: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPremiumFeature(GetPermissionAndSaveAction(getPermissionAndSave))
    }
}

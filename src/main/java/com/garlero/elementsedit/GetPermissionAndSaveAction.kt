/*
 * Wraps a save function as a no-argument action that simply runs it.
 */
package com.garlero.elementsedit

internal class GetPermissionAndSaveAction(
    private val getPermissionAndSave: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        getPermissionAndSave()
    }
}

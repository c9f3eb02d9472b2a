/*
 * A zero-argument callback that does nothing, for the buy section's empty action.
 */
package com.garlero.apphudbuy.oneproduct.layout

internal object OneProductBuySectionEmptyAction : Function0<Unit> {
    override fun invoke() {}
}

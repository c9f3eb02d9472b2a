/*
 * A zero-argument callback that does nothing, for where an action must be supplied.
 */
package com.garlero.apphudbuy.oneproduct.layout

internal object OneProductBuyNowLayoutEmptyAction : Function0<Unit> {
    override fun invoke() {}
}

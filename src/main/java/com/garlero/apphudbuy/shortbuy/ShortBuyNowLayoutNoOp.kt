/*
 * Zero-argument callback that does nothing, for slots needing () -> Unit.
 */
package com.garlero.apphudbuy.shortbuy

private object ShortBuyNowLayoutNoOp: () -> Unit {

    override fun invoke() {
    }
}

/*
 * Second dismiss callback; it also reports no purchase through goBack(false).
 */
package com.garlero.apphudbuy.shortbuy

private class ShortBuyNowDismiss2(private val goBack: (Boolean) -> Unit): () -> Unit {

    override fun invoke() {
        goBack(false)
    }
}

/*
 * Dismiss callback that closes the screen as not purchased, with goBack(false).
 */
package com.garlero.apphudbuy.shortbuy

private class ShortBuyNowDismiss1(private val goBack: (Boolean) -> Unit): () -> Unit {

    override fun invoke() {
        goBack(false)
    }
}

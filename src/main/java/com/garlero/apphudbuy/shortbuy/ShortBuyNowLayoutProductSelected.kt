/*
 * Product-selection callback that ignores both the chosen product and the screen ID.
 */
package com.garlero.apphudbuy.shortbuy

import com.apphud.sdk.domain.ApphudProduct

private object ShortBuyNowLayoutProductSelected: (ApphudProduct, String?) -> Unit {

    override fun invoke(p1: ApphudProduct, p2: String?) {

    }
}

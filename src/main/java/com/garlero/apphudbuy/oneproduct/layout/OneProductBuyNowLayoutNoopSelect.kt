/*
 * A callback that takes a product and an optional screen id and does nothing.
 */
package com.garlero.apphudbuy.oneproduct.layout

import com.apphud.sdk.domain.ApphudProduct

internal object OneProductBuyNowLayoutNoopSelect : Function2<ApphudProduct, String?, Unit> {
    override fun invoke(product: ApphudProduct, screenId: String?) {}
}

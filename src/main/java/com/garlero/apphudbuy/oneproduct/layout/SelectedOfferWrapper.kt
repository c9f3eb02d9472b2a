/*
 * Pairs an Apphud product with an optional subscription offer and an optional one-time offer,
 * exposing flags that report which offer is present.
 */
package com.garlero.apphudbuy.oneproduct.layout

import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails

data class SelectedOfferWrapper(
    val product: ApphudProduct,
    val subsOffer: GarleroSubscriptionOfferDetails? = null,
    val oneTimeOffer: GarleroOneTimePurchaseOfferDetails? = null,
) {
    /**
     * The two flags are independent, so both can be true or both false.
     */
    val isOneTime get() = oneTimeOffer != null
    val isSubs get() = subsOffer != null
}

/*
 * Groups one Apphud paywall with its products, each mapped to its subscription offers and its
 * one-time offers. It also carries optional product ids for the default selection and for the
 * discount comparison.
 */
package com.garlero.apphudbuy.domain

import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct

data class PayWallData(
    val subsProducts: Map<ApphudProduct, List<GarleroSubscriptionOfferDetails>>,
    val oneTimeOffers: Map<ApphudProduct, List<GarleroOneTimePurchaseOfferDetails>>,
    val paywall: ApphudPaywall,
    val defaultSelectedProductId: String? = null,
    val productForCalculationDiscount: String? = null,
) {
    companion object {
        /** A paywall with no products, for previews. */
        val empty = PayWallData(
            emptyMap(),
            emptyMap(),
            ApphudPaywall("", "", "", false, emptyMap(), emptyList(), "", "", "", "", "")
        )
    }
}

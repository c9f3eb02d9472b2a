/*
 * Turns an Apphud paywall into PayWallData by copying Play Billing offers into Garlero types and
 * reading two paywall JSON keys, "selected" and "discount", as optional strings. Subscription and
 * one-time offers are built in separate passes over the same product list, so a product with both
 * kinds appears in both maps. Products lacking product details or the matching offer kind are left
 * out, and each kept product maps to a one-element list. It keeps no state.
 */
package com.garlero.apphudbuy.domain.converter.impl

import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudProduct
import com.garlero.apphudbuy.domain.PayWallData
import com.garlero.apphudbuy.domain.GarleroOneTimePurchaseOfferDetails
import com.garlero.apphudbuy.domain.GarleroPricingPhase
import com.garlero.apphudbuy.domain.GarleroSubscriptionOfferDetails
import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApphudPaywalltoPaywallDataConverterImpl @Inject constructor(
) : ApphudPaywalltoPayWallDataConverter {
    override fun toPaywallData(apphudPaywall: ApphudPaywall): PayWallData {
        // JSON values that aren't strings become null rather than failing.
        return PayWallData(
            subsProducts = getBestSubsOffers(apphudPaywall),
            oneTimeOffers = getOneTimeOffers(apphudPaywall),
            defaultSelectedProductId = apphudPaywall.json?.get("selected") as? String,
            productForCalculationDiscount = apphudPaywall.json?.get("discount") as? String,
            paywall = apphudPaywall
        )
    }

    private fun getBestSubsOffers(apphudPaywall: ApphudPaywall): Map<ApphudProduct, List<GarleroSubscriptionOfferDetails>> {
        val products = apphudPaywall.products ?: return emptyMap()

        // mapNotNull drops products with no subscription offers, and toMap keeps the last entry if
        // an equal product occurs twice.
        return products.mapNotNull { apphudProduct ->
            apphudProduct.productDetails?.subscriptionOfferDetails?.let { getBestSubsOffer(it) }?.let {
                val garleroSubscriptionOfferDetails = toGarleroSubscriptionOfferDetails(it)
                apphudProduct to listOf(garleroSubscriptionOfferDetails)
            }
        }.toMap()
    }

    // Prefers the first offer that has an offer id, otherwise falls back to the first offer
    private fun getBestSubsOffer(offers: List<ProductDetails.SubscriptionOfferDetails>): ProductDetails.SubscriptionOfferDetails? {
        // An empty list gives null, which drops the product.
        return offers.firstOrNull { it.offerId != null }
            ?: offers.firstOrNull()
    }

    private fun getOneTimeOffers(apphudPaywall: ApphudPaywall): Map<ApphudProduct, List<GarleroOneTimePurchaseOfferDetails>> {
        val products = apphudPaywall.products ?: return emptyMap()

        val oneTimeOffers = products.mapNotNull { apphudProduct ->
            val oneTimeDetails = apphudProduct.productDetails?.oneTimePurchaseOfferDetails
            // Only products with one-time details are kept, and the product id is copied onto the
            // offer.
            oneTimeDetails?.let {
                val garleroOneTimeDetails =
                    toGarleroOneTimePurchaseOfferDetails(it, apphudProduct.productId)
                apphudProduct to listOf(garleroOneTimeDetails)
            }
        }.toMap()

        return oneTimeOffers
    }

    /**
     * All pricing phases are copied in the billing library's order, so the last-phase and
     * first-non-zero rules in GarleroSubscriptionOfferDetails see that same order; missing offer
     * tags become an empty list.
     */
    private fun toGarleroSubscriptionOfferDetails(offer: ProductDetails.SubscriptionOfferDetails): GarleroSubscriptionOfferDetails {
        return GarleroSubscriptionOfferDetails(
            pricingPhases = offer.pricingPhases.pricingPhaseList.map { toGarleroPricingPhase(it) },
            offerTags = offer.offerTags ?: emptyList(),
            basePlanId = offer.basePlanId,
            offerId = offer.offerId,
            offerToken = offer.offerToken
        )
    }

    /**
     * Copies every price field unchanged, so micros stay in millionths of the currency unit.
     */
    private fun toGarleroPricingPhase(phase: ProductDetails.PricingPhase): GarleroPricingPhase {
        return GarleroPricingPhase(
            billingCycleCount = phase.billingCycleCount,
            billingPeriod = phase.billingPeriod,
            formattedPrice = phase.formattedPrice,
            priceAmountMicros = phase.priceAmountMicros,
            priceCurrencyCode = phase.priceCurrencyCode
        )
    }

    private fun toGarleroOneTimePurchaseOfferDetails(
        offer: ProductDetails.OneTimePurchaseOfferDetails,
        productId: String
    ): GarleroOneTimePurchaseOfferDetails {
        // offerIdToken is always left null for one-time offers.
        return GarleroOneTimePurchaseOfferDetails(
            formattedPrice = offer.formattedPrice,
            offerIdToken = null,
            priceAmountMicros = offer.priceAmountMicros,
            priceCurrencyCode = offer.priceCurrencyCode,
            productId = productId
        )
    }
}

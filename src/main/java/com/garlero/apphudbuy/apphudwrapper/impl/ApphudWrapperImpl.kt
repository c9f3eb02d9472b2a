/*
 * Supplies the concrete paywall wrapper as a Hilt singleton built with the application context. It
 * defines the three paywall names and leaves the paywall-logging, product-details and purchase
 * callbacks empty.
 */
package com.garlero.apphudbuy.apphudwrapper.impl

import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.apphud.sdk.domain.ApphudPaywall
import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApphudWrapperImpl @Inject constructor(
    @ApplicationContext
    context: Context
): ApphudWrapper(context) {

    /**
     * Left empty, so a paywall load only produces the base class's own Log.d line.
     */
    override fun logPaywalls(paywalls: List<ApphudPaywall>) {
    }

    override fun apphudFetchProductDetails(details: List<ProductDetails>) {
    }

    override fun apphudDidReceivePurchase(purchase: Purchase) {
    }

    override val paywallAfterOnboardingName = "First"

    override val mainPaywallName = "Last"

    override val promoPaywallName = "Promo"

}

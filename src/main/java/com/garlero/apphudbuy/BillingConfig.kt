/*
 * Turns remote config into the three Boolean flows the billing model shares. Subclasses supply
 * only the hardcoded-premium check, which is read synchronously each time premium status is
 * emitted.
 */
package com.garlero.apphudbuy

import com.garlero.remoteconfig.GarleroRemoteConfig
import kotlinx.coroutines.flow.Flow

abstract class BillingConfig(val remoteConfig: GarleroRemoteConfig) {
    fun shouldShowPromoBuyNowOnboarding(): Flow<Boolean> = remoteConfig.showDiscountBuyNowAfterBuyNowOnboarding()
    fun shouldShowBuyNowOnboarding(): Flow<Boolean> = remoteConfig.showBuyNowAfterOnboarding()
    fun buyNowTryForFreeTextOnButtonEnabled(): Flow<Boolean> = remoteConfig.buyNowTryForFreeTextOnButtonEnabled()
    abstract fun isUserHardcodedPremium(): Boolean
}

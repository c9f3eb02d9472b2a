/*
 * Checks that, with no remote server, the billing settings and the Apple API token take their
 * in-app default values: the promo onboarding flag on, the try-for-free button text off and the
 * token blank. firstValue reads the first value of each setting.
 */
package com.garlero.remoteconfig

import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.BuyFixtures.firstValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The flags that P1 (after-onboarding paywall) and P6 (free uses) read are checked in their own tests.
@RunWith(RobolectricTestRunner::class)
class GarleroRemoteConfigTest {
    @Test
    fun `P8 the billing flags and the Apple Music token come from the in-app defaults without a server`() {
        val remoteConfig = BuyFixtures.remoteConfig()
        // The billing config is built on the same remote config, so both read the same defaults.
        val billing = BuyFixtures.billingConfig(remoteConfig)
        assertTrue(billing.shouldShowPromoBuyNowOnboarding().firstValue())
        assertFalse(billing.buyNowTryForFreeTextOnButtonEnabled().firstValue())
        assertEquals("", remoteConfig.appleApiToken.firstValue())
    }
}

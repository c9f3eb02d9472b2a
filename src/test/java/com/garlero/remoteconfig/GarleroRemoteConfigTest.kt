package com.garlero.remoteconfig

import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.BuyFixtures.firstValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GarleroRemoteConfigTest {
    @Test
    fun flagsReadTheInAppDefaultsWithoutAServer() {
        val config = BuyFixtures.remoteConfig()
        assertTrue(config.showBuyNowAfterOnboarding().firstValue())
        assertTrue(config.showDiscountBuyNowAfterBuyNowOnboarding().firstValue())
        assertFalse(config.buyNowTryForFreeTextOnButtonEnabled().firstValue())
        assertEquals(3, config.freeFirstFeatureUse().firstValue())
        // a key that the defaults do not hold reads as empty, false and 0
        assertEquals("", config.getString("show_buy_now_after_onboarding").firstValue())
        assertFalse(config.getBoolean("show_buy_now_after_onboarding").firstValue())
        assertEquals(0L, config.getLong("free_first_feature_uses").firstValue())
    }
}

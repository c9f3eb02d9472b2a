/*
 * Tests the free-use gate for a premium feature. A non-premium handler runs the action for the
 * first free uses, then opens the paywall and keeps the action until a reward arrives. A premium
 * handler runs the action every time. The spent count outlives the view model, so a new
 * FreeDownloadVM sees uses already spent, and each feature id is counted apart.
 */
package com.garlero.apphudbuy

import com.garlero.apphudbuy.BuyFixtures.app
import com.garlero.boomerang.buy.BoomerangAdsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FreeUseTest {
    /**
     * Polls up to 200 times, idling and sleeping 10 ms each time, until the remote config gives a
     * nonzero free-use count; the asserts below show that count is 3.
     */
    private val config = BoomerangAdsConfig(BuyFixtures.remoteConfig()).also { config ->
        repeat(200) { if (config.freeNFeatureUse.value == 0) { BuyFixtures.idle(); Thread.sleep(10) } }
    }
    private val rewarded = BuyNowRequestPremiumContentVM()
    private var paywallOpened = 0
    private var runs = 0

    private fun handler(premium: Boolean) =
        PremiumFeatureHandler(premium, { paywallOpened++ }, rewarded, FreeDownloadVM(app, config))

    @Test
    fun `P6 free uses, then the paywall with the action kept for after the purchase`() {
        val handler = handler(premium = false)
        repeat(4) { handler.handle { runs++ } }
        assertEquals(3, runs)
        assertEquals(1, paywallOpened)
        rewarded.onUserRewarded()
        assertEquals(4, runs)
        // the count is kept: a new view model (a new start) grants no more
        assertFalse(FreeDownloadVM(app, config).canUseFirstNTimeThisFeature(DefaultPremiumFeature))
        handler.clearAction()
        // After clearAction the stored action is gone, so a second reward runs nothing.
        rewarded.onUserRewarded()
        assertEquals(4, runs)
    }

    @Test
    fun `P6 premium runs every time and spends no free use`() {
        repeat(5) { handler(premium = true).handle { runs++ } }
        assertEquals(5, runs)
        assertEquals(0, paywallOpened)
        // Five premium runs leave the count untouched, so a fresh view model still grants a free
        // use.
        assertTrue(FreeDownloadVM(app, config).canUseFirstNTimeThisFeature(DefaultPremiumFeature))
    }

    @Test
    fun `P6 each feature has its own count`() {
        val other = object : PremiumFeature { override val id = 7 }
        val vm = FreeDownloadVM(app, config)
        repeat(3) { assertTrue(vm.canUseFirstNTimeThisFeature(DefaultPremiumFeature)) }
        assertFalse(vm.canUseFirstNTimeThisFeature(DefaultPremiumFeature))
        assertTrue(vm.canUseFirstNTimeThisFeature(other))
    }
}

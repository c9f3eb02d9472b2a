/*
 * Hosts OnboardingScreen with three pages and an OnboardingVm, clicks the continue button page by
 * page and checks that the completion callback runs only on the last click. It then checks that
 * the stored onboarding flag turns off and that the billing view model asks for the
 * after-onboarding paywall.
 */
package com.garlero.rolly.onboarding

import androidx.compose.ui.graphics.Color
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.apphudbuy.BuyFixtures.app
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.localize.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val vm = OnboardingVm(app)
    private var done = 0

    /**
     * Clicks the node labelled "Common continue" and runs 120 frames so the page change finishes
     * before the next check.
     */
    private fun HostedNodes.next() = click(node("Common continue"), frames = 120)

    @Test
    fun `P1 pages one by one, then completion is stored and the paywall flag read`() {
        assertTrue(runBlocking { vm.shouldShowOnboarding.first() })
        // Three pages titled by string resources; the second argument is 0 for each.
        val pages = listOf(R.string.settings, R.string.legal, R.string.follow_us).map { OnboardingPageData(it, 0) }
        val ui = HostedNodes {
            OnboardingScreen(pages, { vm.onBoardingCompleted(); done++ }, Color.Black, Color.Gray)
        }
        assertTrue(ui.hasText("Settings"))
        ui.next()
        assertTrue(ui.texts().toString(), ui.hasText("Legal"))
        ui.next()
        // Two clicks reach the last page without completing.
        assertEquals(0, done)
        ui.next()
        assertEquals(1, done)
        var shown = true
        // Completion is stored asynchronously, so the flag is read up to 100 times with an idle
        // and a 20 ms sleep before each read, about two seconds in all, stopping once it reads
        // false.
        repeat(100) { if (shown) { BuyFixtures.idle(); Thread.sleep(20); shown = runBlocking { vm.shouldShowOnboarding.first() } } }
        assertFalse(shown)
        // after onboarding, the flag in the in-app defaults asks for the paywall
        val billing = BuyFixtures.billingVm().first
        // Idles so the flag value reaches the view model before it is read.
        BuyFixtures.idle()
        assertTrue(billing.showAfterOnboardingBuyNow.value)
    }
}

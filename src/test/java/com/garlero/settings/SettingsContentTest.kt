/*
 * Hosts the settings drawer and clicks its rows, checking the intent each one starts: a support
 * mail carrying the user id, store pages, a social link and legal links. For a premium user it
 * checks the subscription management page. open returns the next activity started from the hosting
 * activity or, failing that, from the application, because a row may start it from either context.
 */
package com.garlero.settings

import android.content.Intent
import com.garlero.apphudbuy.BuyFixtures.app
import com.garlero.apphudbuy.HostedNodes
import com.garlero.settings.ui.SettingsContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsContentTest {
    /**
     * Counters the callbacks increment, checked at the end of each test.
     */
    private var premiumClicks = 0
    private var closed = 0

    /**
     * The activity is checked first; the application's queue is read only when the activity
     * started nothing.
     */
    private fun HostedNodes.open(row: String): Intent {
        click(row)
        return shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    @Test
    fun `P9 the drawer rows open their targets`() {
        val ui = HostedNodes {
            SettingsContent(versionName = "1.0", userId = "user-1", drawerClose = { closed++ })
        }
        // the premium row is run by the main paywall's test (PaywallTest, P5)
        val mail = ui.open("Drawer item support").let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        // The support intent may be wrapped in a chooser, so the inner EXTRA_INTENT is used when
        // present.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The user id goes into the mail body.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("user-1"))
        assertTrue(ui.open("Drawer item rate us").data.toString().endsWith("id=com.garlero.boomerang"))
        assertTrue(ui.open("Sidly Before After").data.toString().endsWith("id=com.garlero.sidly"))
        // the running app is not listed among the other apps, but its social links are
        assertFalse(ui.hasText("Boomerang Video Maker & Loops"))
        assertEquals("https://www.instagram.com/sample_app_four", ui.open("Instagram").dataString)
        assertTrue(ui.open("Drawer item terms").dataString!!.startsWith("https://www.termsfeed.com/"))
        assertTrue(ui.open("Drawer item privacy").dataString!!.startsWith("https://www.termsfeed.com/"))
        // The six rows opened above each close the drawer once.
        assertEquals(6, closed)
    }

    @Test
    fun `P9 a premium user manages the subscription instead`() {
        // With isUserPremium set, the drawer offers subscription management instead of the premium
        // offer.
        val ui = HostedNodes { SettingsContent(versionName = "1.0", isUserPremium = true, onPremiumClick = { premiumClicks++ }) }
        assertFalse(ui.hasText("Drawer item try premium"))
        assertEquals(
            "https://play.google.com/store/account/subscriptions?package=com.garlero.boomerang",
            ui.open("Drawer item manage sbscrpt").dataString
        )
        // Opening the subscription page doesn't go through onPremiumClick.
        assertEquals(0, premiumClicks)
    }
}

/*
 * Tests the program's start across several runs. `start` ends the activity left from the previous
 * run, builds a fresh `MainBoomerangActivity` and idles it, so several runs share one application
 * and its stored preferences. The single test goes through onboarding and its paywall on the first
 * run, checks that completion is stored, and then checks that later runs open the projects screen,
 * with the discount paywall shown on the first later run but not on the next one.
 */
package com.garlero.boomerang

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.utils.getValue
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The current run's activity, kept so the next `start` can end it; null before the first run.
     */
    private var controller: ActivityController<MainBoomerangActivity>? = null

    /** The program's start: the application's activity, shown for [ms]; the one before it ends. */
    private fun start(ms: Long = 1000): HostedNodes {
        // Pause, stop and destroy in lifecycle order; on the first run the safe calls skip all
        // three.
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainBoomerangActivity::class.java).setup()
        // The default of 1000 ms gives 1000 / 16 = 62 idle steps, with integer division dropping
        // the remainder.
        return HostedNodes(controller!!).also { it.idle((ms / 16).toInt()) }
    }

    @Test
    fun `A1 first run shows onboarding, then its paywall, later runs the projects, with the discount paywall once a day`() {
        // The manifest's application class is the one running.
        assertTrue(app is BoomerangApp)
        val first = start()
        assertTrue(first.hasText("Boomerang onboarding 1"))
        // Three continues take the user through the onboarding pages.
        repeat(3) { first.click(first.node("Common continue"), 94) }
        // the in-app remote config asks for the paywall after onboarding; a purchase tapped answers unpaid
        assertTrue(first.hasText("Boomerang buynow header"))
        first.click(first.node("Btn continue"))
        assertTrue(first.hasText("Boomerang buynow header"))
        // completion is stored
        val shown = booleanPreferencesKey("onboardingShownKey")
        // Polls the stored flag until onboarding is marked as shown.
        first.waitFor { runBlocking { app.getValue(shown, false).first() } }

        val later = start()
        assertTrue(later.hasText("Create project"))
        // two seconds after the start, the unpaid user gets the discount paywall
        later.waitFor { later.hasText("Special offer") }
        assertTrue(later.hasText("Special offer"))
        val sameDay = start()
        // `waitFor` fails with an `AssertionError` when its condition never holds, so this passes
        // only if the same-day run shows no discount.
        assertThrows(AssertionError::class.java) { sameDay.waitFor(3) { sameDay.hasText("Special offer") } }
        assertTrue(sameDay.hasText("Create project"))
    }
}

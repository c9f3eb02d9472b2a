package com.garlero.boomerang

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.garlero.apphudbuy.HostedNodes
import com.ixnerex.commonandroid.utils.getValue
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var controller: ActivityController<MainBoomerangActivity>? = null

    private fun run(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** The program's start: the application's activity, shown for [ms]; the one before it ends. */
    private fun start(ms: Long = 1000): HostedNodes {
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainBoomerangActivity::class.java).setup()
        return HostedNodes(controller!!).also { run(ms) }
    }

    private fun HostedNodes.has(text: String) = runCatching { node(text) }.isSuccess

    /** Lets the looper and real time (delays, database and DataStore threads) run until [done], for at most [seconds]. */
    private fun waitFor(seconds: Int = 5, done: () -> Boolean) = repeat(seconds * 10) { if (!done()) { run(48); Thread.sleep(100) } }

    @Test
    fun `A1 first run shows onboarding, then its paywall, later runs the projects, with the discount paywall once a day`() {
        assertTrue(app is BoomerangApp)
        val first = start()
        assertTrue(first.has("Boomerang onboarding 1"))
        repeat(3) { first.click(first.node("Common continue")); run(1500) }
        // the in-app remote config asks for the paywall after onboarding; a purchase tapped answers unpaid
        assertTrue(first.has("Boomerang buynow header"))
        first.click(first.node("Btn continue"))
        assertTrue(first.has("Boomerang buynow header"))
        // completion is stored
        val shown = booleanPreferencesKey("onboardingShownKey")
        waitFor { runBlocking { app.getValue(shown, false).first() } }

        val later = start()
        assertTrue(later.has("Create project"))
        // two seconds after the start, the unpaid user gets the discount paywall
        waitFor { later.has("Special offer") }
        assertTrue(later.has("Special offer"))
        val sameDay = start()
        waitFor(3) { false }
        assertTrue(sameDay.has("Create project"))
        assertFalse(sameDay.has("Special offer"))
    }
}

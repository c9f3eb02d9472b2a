/*
 * Checks that the app's analytics tracker forwards events to Firebase Analytics. A Robolectric
 * shadow replaces FirebaseAnalytics.logEvent and records each call in a shared list.
 */
package com.ixnerex.commonandroid.events

import android.os.Bundle
import androidx.core.os.bundleOf
import com.garlero.core.analytics.getAnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The events that reach the analytics library, kept here in place of its sending them. */
@Implements(FirebaseAnalytics::class)
class LoggedEvents {
    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        // Calls are recorded in the companion list, which lasts for the whole JVM and is not
        // cleared here. The assertion below therefore expects this test's event to be the only
        // one.
        events += name to params
    }

    companion object {
        val events = mutableListOf<Pair<String, Bundle?>>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoggedEvents::class])
class AnalyticsTrackerTest {
    @Test
    fun `C7 the tracker that the app registers hands the event and its params to Firebase Analytics`() {
        val params = bundleOf("count" to 1)
        getAnalyticsTracker().trackEvent("main_screen_pro_btn_cl", params)
        // Bundle has no value equality, so this passes only if the tracker hands on the same
        // Bundle instance it received.
        assertEquals(listOf("main_screen_pro_btn_cl" to params), LoggedEvents.events)
    }
}

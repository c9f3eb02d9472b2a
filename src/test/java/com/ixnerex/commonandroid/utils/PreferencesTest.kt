/*
 * Checks the preference helpers on the application context. It covers DataStore save and read with
 * defaults, the split between per-user and app-wide shared preferences, and FeatureUsageCounter's
 * daily count. Keys carry test-specific names, and values are read back through the same context
 * helpers that wrote them.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `C1 DataStore saves and reads, and a missing key gives the default`() = runBlocking {
        val key = intPreferencesKey("sortOrder_test")
        context.save(key, 2)
        assertEquals(2, context.getValue(key, 0).first())
        // A key that was never written yields the supplied default, 7.
        assertEquals(7, context.getValue(intPreferencesKey("never_saved"), 7).first())
    }

    @Test
    fun `C1 shared preferences keep user and app files apart`() {
        context.saveInt("count", 3)
        // The same key name is used in both stores, and each store keeps its own value.
        context.saveAppGlobalLong("count", 9L)
        assertEquals(3, context.readInt("count"))
        assertEquals(9L, context.readAppGlobalLong("count"))
        // clearStorage wipes only the user store. count then falls back to the default -1, while
        // the app-wide 9 stays.
        context.clearStorage()
        assertEquals(-1, context.readInt("count", -1))
        assertEquals(9L, context.readAppGlobalLong("count"))
    }

    @Test
    fun `C1 feature usage counts per day and restarts on another day`() = runBlocking {
        val counter = FeatureUsageCounter(context)
        assertEquals(1, counter.incrementUsageCount("f_day"))
        assertEquals(2, counter.incrementUsageCount("f_day"))
        assertEquals(2, counter.getCurrentCounter("f_day").first())
        // Picks a day of year other than today as today % 365 + 1. Day 365 gives 1, and day 10
        // gives 11.
        val otherDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 365 + 1
        // Storing that day under the counter's day key makes the saved count stale. The next read
        // is then 0, and the next increment restarts at 1.
        context.save(intPreferencesKey("day_f_day"), otherDay)
        assertEquals(0, counter.getCurrentCounter("f_day").first())
        assertEquals(1, counter.incrementUsageCount("f_day"))
    }
}

package com.ixnerex.commonandroid.events

import androidx.core.os.bundleOf
import com.garlero.apphudbuy.BuyFixtures
import com.garlero.core.analytics.AnalyticsTracker
import com.garlero.core.analytics.getAnalyticsTracker
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @Test
    fun `C7 the registered tracker sends the event`() {
        BuyFixtures.firebase()
        AnalyticsTracker.instance = AnalyticsTrackerImpl()
        getAnalyticsTracker().trackEvent("main_screen_pro_btn_cl", bundleOf("count" to 1))
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").any { it.msg.startsWith("trackEvent: main_screen_pro_btn_cl with params") })
    }
}

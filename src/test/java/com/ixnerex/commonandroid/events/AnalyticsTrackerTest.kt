package com.ixnerex.commonandroid.events

import android.content.Context
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.garlero.core.analytics.AnalyticsTracker
import com.garlero.core.analytics.getAnalyticsTracker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {
    @Test
    fun registeredTrackerSendsTheEvent() {
        val context: Context = ApplicationProvider.getApplicationContext()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("key").build()
        )
        AnalyticsTracker.instance = AnalyticsTrackerImpl()
        getAnalyticsTracker().trackEvent("main_screen_pro_btn_cl", bundleOf("count" to 1))
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").any { it.msg.startsWith("trackEvent: main_screen_pro_btn_cl with params") })
    }
}

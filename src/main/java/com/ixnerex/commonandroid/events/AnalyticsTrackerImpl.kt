/*
 * Bridges the AnalyticsTracker interface to EventTracker, writing each event name and any params
 * to Logcat before forwarding them unchanged to Firebase Analytics.
 */
package com.ixnerex.commonandroid.events

import android.os.Bundle
import android.util.Log
import com.garlero.core.analytics.AnalyticsTracker

private const val TAG = "AnalyticsTracker"

class AnalyticsTrackerImpl : AnalyticsTracker {

    override fun trackEvent(eventName: String, params: Bundle?) {
        Log.d(TAG, "trackEvent: $eventName" + (params?.let { " with params: $it" } ?: ""))
        EventTracker.trackEvent(eventName, params)
    }
}

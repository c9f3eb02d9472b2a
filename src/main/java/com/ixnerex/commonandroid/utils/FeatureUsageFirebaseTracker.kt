/*
 * Sends feature-usage analytics events through EventTracker with a "count" parameter taken from
 * FeatureUsageCounter. A normal use increments the daily count first, while a limit-reached event
 * only reads the current count.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.core.os.bundleOf
import com.ixnerex.commonandroid.events.EventTracker
import kotlinx.coroutines.flow.firstOrNull

class FeatureUsageFirebaseTracker(val context: Context) {

    suspend fun trackFeatureUsage(featureName: String) {
        val featureUsageCounter = FeatureUsageCounter(context)
        val count = featureUsageCounter.incrementUsageCount(featureName)
        EventTracker.trackEvent(featureName, bundleOf("count" to count))
    }

    suspend fun trackFeatureLimitReachedUsage(featureName: String) {
        val event = "feature_limit_reached_$featureName"
        val featureUsageCounter = FeatureUsageCounter(context)
        // firstOrNull takes a single snapshot, and a missing value is sent as 0.
        val count = featureUsageCounter.getCurrentCounter(featureName).firstOrNull()
        EventTracker.trackEvent(event, bundleOf("count" to (count ?: 0)))
    }
}

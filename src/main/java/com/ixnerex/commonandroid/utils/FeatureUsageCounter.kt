/*
 * Keeps a per-feature usage count that starts over each calendar day, stored under two int
 * preference keys per feature name: one for the count and one for the day-of-year it belongs to.
 * incrementUsageCount reads both keys, restarts at 1 on a new day and writes the result back.
 * getCurrentCounter observes both keys and reports 0 while the stored day is not today. Both
 * methods must build the same key names from the feature name.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class FeatureUsageCounter(private val context: Context) {

    /**
     * Returns the new count. For example, a stored count of 3 for day 40 becomes 4 on day 40, but
     * becomes 1 on day 41.
     */
    suspend fun incrementUsageCount(featureName: String): Int {
        val counterKey = intPreferencesKey("counter_$featureName")
        val dayKey = intPreferencesKey("day_$featureName")
        val currentCount = context.getValue(counterKey, 0).first()
        val dayOfToday = context.getValue(dayKey, 0).first()
        // The counter starts over when the stored day is not today
        val newCount = if (dayOfToday != getTodaysDay()) {
            context.save(dayKey, getTodaysDay())
            1
        } else currentCount.inc()
        context.save(counterKey, newCount)
        return newCount
    }

    private fun getTodaysDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    }

    fun getCurrentCounter(featureName: String): Flow<Int> {
        val counterKey = intPreferencesKey("counter_$featureName")
        val dayKey = intPreferencesKey("day_$featureName")
        val flowCount = context.getValue(counterKey, 0)
        val flowDay = context.getValue(dayKey, 0)
        return flowCount.combine(flowDay) { count, day ->
            if (day != getTodaysDay()) 0 else count
        }
    }

    companion object {
        const val FEATURE_IMAGE_TO_IMAGE = "image_to_image"
        const val FEATURE_TEXT_TO_IMAGE = "text_to_image"
    }
}

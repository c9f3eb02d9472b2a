/*
 * Adapts a flow of preferences snapshots into PreferenceEntry values for a Double key, emitting
 * one entry per snapshot to the wrapped collector.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the entry stored under the key.
class DoublePreferenceCollector<T>(
    private val collector: FlowCollector<PreferenceEntry<Double>>, private val key: Preferences.Key<Double>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be a Preferences snapshot, or the cast throws.
        val preferences = value as Preferences
        val doublePreferenceEntry: Double? = preferences[key]
        // A missing key gives Empty, and a stored 0.0 gives NotEmpty(0.0), so zero is not mistaken
        // for unset.
        val result: PreferenceEntry<Double> = if (doublePreferenceEntry == null) {
            PreferenceEntry.Empty
        } else {
            PreferenceEntry.NotEmpty(doublePreferenceEntry)
        }
        collector.emit(result)
    }
}

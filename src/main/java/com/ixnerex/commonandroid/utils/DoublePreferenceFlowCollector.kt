/*
 * Turns each DataStore Preferences snapshot into a PreferenceEntry<Double> for one key and passes
 * it on to the wrapped collector.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DoublePreferenceFlowCollector<T>(
    private val collector: FlowCollector<PreferenceEntry<Double>>,
    private val key: Preferences.Key<Double>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Upstream values must be Preferences instances; any other value makes this cast throw
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        collector.emit(PreferenceEntry.fromNullable(
            (value as Preferences)[key]
        ))
    }
}

/*
 * Maps each DataStore Preferences emission to a PreferenceEntry<Float> for the configured key and
 * sends it to the wrapped collector.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FloatPreferenceFlowCollector<T>(
    private val collector: FlowCollector<PreferenceEntry<Float>>,
    private val key: Preferences.Key<Float>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Emissions that are not Preferences make this cast throw ClassCastException.
        @Suppress("UNCHECKED_CAST")
        collector.emit(PreferenceEntry.fromNullable(
            (value as Preferences)[key]
        ))
    }
}

/*
 * Turns each Preferences snapshot into a PreferenceEntry for one string-set key and passes it
 * downstream.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class StringSetEntryCollector2<T>(
    private val collector: FlowCollector<PreferenceEntry<*>>,
    private val key: Preferences.Key<Set<String>>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(
            when (val current = value[key]) {
                // Only an absent key is Empty; a stored empty set is NotEmpty.
                null -> PreferenceEntry.Empty
                else -> PreferenceEntry.NotEmpty(current)
            }
        )
    }
}

/*
 * Converts each Preferences snapshot into a PreferenceEntry<T> for one typed key, emitting
 * NotEmpty with the stored value or Empty when the key is absent.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceEntryMapCollector<T>(
    private val collector: FlowCollector<PreferenceEntry<T>>,
    private val key: Preferences.Key<T>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For example, an unset key emits Empty.
        val preferenceEntry = value[key]?.let {
            PreferenceEntry.NotEmpty(it)
        } ?: PreferenceEntry.Empty
        collector.emit(preferenceEntry)
    }

}

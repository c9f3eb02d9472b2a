/*
 * Turns a DataStore preferences flow into a flow of PreferenceEntry for one key. Each Preferences
 * snapshot becomes NotEmpty holding the key's value, or Empty when the key is missing.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapFlow(
    private val flow: Flow<Preferences>,
    private val key : Preferences.Key<*>,
): Flow<PreferenceEntry<*>> {
    /**
     * Every upstream snapshot is forwarded with no duplicate filtering, so unrelated preference
     * changes re-emit the same entry.
     */
    override suspend fun collect(collector: FlowCollector<PreferenceEntry<*>>) =
        flow.collect { preferences ->
            val value = preferences[key]
            val entry = if (value != null)
                PreferenceEntry.NotEmpty(value)
            else
                PreferenceEntry.Empty
            collector.emit(entry)
        }
}

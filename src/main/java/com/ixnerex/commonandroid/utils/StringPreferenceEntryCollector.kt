/*
 * Receives Preferences snapshots and passes the wrapped collector a PreferenceEntry for one string
 * key, mapping a missing key to Empty. It follows the same rule as PreferenceMapFlow, but the key
 * is typed as a string.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceEntryCollector(
    private val collector: FlowCollector<PreferenceEntry<*>>,
    private val key : Preferences.Key<String>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stringValue = value[key]
        val entry = if (stringValue != null)
            PreferenceEntry.NotEmpty(stringValue)
        else
            PreferenceEntry.Empty
        // This suspends until the downstream collector has handled the entry.
        collector.emit(entry)
    }
}

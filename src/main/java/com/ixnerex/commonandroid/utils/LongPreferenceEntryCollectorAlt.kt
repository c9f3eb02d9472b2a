/*
 * Maps every Preferences snapshot to one PreferenceEntry<Long> for the given key and passes it on
 * to the wrapped collector in the same emit call.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongPreferenceEntryCollectorAlt<T>(
    private val collector: FlowCollector<PreferenceEntry<Long>>,
    private val key: Preferences.Key<Long>
): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key yields Empty rather than null.
        val preferenceEntry = value[key]?.let {
            PreferenceEntry.NotEmpty(it)
        } ?: PreferenceEntry.Empty
        collector.emit(preferenceEntry)
    }

}

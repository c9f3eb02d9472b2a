/*
 * Adapts a flow of DataStore preferences snapshots into PreferenceEntry values for the wrapped
 * collector. It sends one entry per snapshot, so downstream code can tell a missing key from a
 * stored value.
 */
package com.ixnerex.commonandroid.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the entry stored under the key.
class BooleanPreferenceCollector<T>(
    private val collector: FlowCollector<PreferenceEntry<Boolean>>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be a Preferences snapshot, because this cast throws
        // ClassCastException for anything else.
        val preferences = value as Preferences
        val booleanPreferenceEntry: Boolean? = preferences[key]
        // An unset key emits Empty, not a default value; a stored false emits NotEmpty(false).
        val result: PreferenceEntry<Boolean> = if (booleanPreferenceEntry == null) {
            PreferenceEntry.Empty
        } else {
            PreferenceEntry.NotEmpty(booleanPreferenceEntry)
        }
        collector.emit(result)
    }
}

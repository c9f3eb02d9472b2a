/*
 * Writes one preference into the user DataStore, storing a non-null value or removing the key when
 * the value is null. Both save functions catch any exception thrown by the edit and set the given
 * Compose state back to rollbackValue. On success the state is not changed here, so any value it
 * shows must already have been set before the call.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

@Suppress("UNCHECKED_CAST")
suspend fun savePreferenceValue(
    context: Context,
    state : MutableState<PreferenceEntry<*>>,
    rollbackValue : PreferenceEntry<*>,
    value : Any?,
    key: Preferences.Key<Any>
) {
    try {
        // edit applies the block as one atomic change and throws if the write fails, which sends
        // control to the catch below.
        context.userPrefDataStore.edit { prefs ->
            if(value != null) {
                prefs[key] = value
            }else{
                // A null value removes the key, so later reads see it as absent rather than
                // stored.
                prefs.remove(key)
            }
        }
    // A failed write restores the previous state value
    }catch (e : Exception){ state.value = rollbackValue }
}
suspend fun saveStringPreferenceValue(
    context: Context,
    state : MutableState<PreferenceEntry<*>>,
    rollbackValue : PreferenceEntry<*>,
    value : String?,
    key: Preferences.Key<String>
) {
    try {
        context.userPrefDataStore.edit { prefs ->
            prefs.setStringOrRemove(key,value)
        }
    // A failed write restores the previous state value
    }catch (e : Exception){ state.value = rollbackValue }
}
/**
 * Used by saveStringPreferenceValue so that null means removal and not a stored value.
 */
fun MutablePreferences.setStringOrRemove(key: Preferences.Key<String>, value: String?)
        = if(value != null) this.set(key,value) else this.remove(key)

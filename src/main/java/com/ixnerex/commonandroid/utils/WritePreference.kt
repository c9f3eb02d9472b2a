/*
 * Writes value under key in userPrefDataStore, or removes the key when value is null. If the edit
 * throws, currentState is set back to rollbackValue; otherwise it is left as it is.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun <T, NNT : T> writePreference(
    context: Context,
    currentState: MutableState<PreferenceEntry<T>>,
    rollbackValue: PreferenceEntry<T>,
    value: T?,
    key: Preferences.Key<NNT>
) {
    try {
        context.userPrefDataStore.edit { prefs ->
            @Suppress("UNCHECKED_CAST")
            if (value != null) prefs[key] = value as NNT else prefs.remove(key)
        }
    } catch (_: Exception) {
        currentState.value = rollbackValue
    }
}

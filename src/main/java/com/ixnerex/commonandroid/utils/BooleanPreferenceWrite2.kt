/*
 * Stores or removes a Boolean under a key in the user DataStore. A failed write restores a Compose
 * state to the given rollback entry.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun MutablePreferences.editBooleanPreference2(newValue: Boolean?, key: Preferences.Key<Boolean>) {
    // Null means the key is deleted rather than stored, so readers later see the key as absent.
    if (newValue != null) {
        this[key] = newValue
    } else {
        this.remove(key)
    }
}

// Restores the previous state when the write fails.
suspend fun writeBooleanPreference2(
    context: Context,
    currentState: MutableState<PreferenceEntry<Boolean>>,
    rollbackValue: PreferenceEntry<Boolean>,
    newValue: Boolean?,
    key: Preferences.Key<Boolean>,
) {
    try {
        // On success this function leaves currentState unchanged; only the catch branch assigns
        // it.
        context.userPrefDataStore.edit {
            it.editBooleanPreference2(newValue, key)
        }
    } catch (error: Exception) {
        // Any Exception thrown by the edit is swallowed here after the rollback.
        currentState.value = rollbackValue
    }
}

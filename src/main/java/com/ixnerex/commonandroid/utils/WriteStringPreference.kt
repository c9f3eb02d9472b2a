/*
 * Stores or removes a string preference in userPrefDataStore, and if the edit throws, resets
 * currentState to rollbackValue.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun writeStringPreference(
    context: Context,
    currentState: MutableState<PreferenceEntry<*>>,
    rollbackValue: PreferenceEntry<*>,
    value: String?,
    key: Preferences.Key<String>
) {
    try {
        context.userPrefDataStore.edit { preferences ->
            if (value != null) {
                preferences[key] = value
            } else {
                // Null deletes the key rather than storing a value.
                preferences.remove(key)
            }
        }
    } catch (e: Exception) {
        // Errors are not rethrown; only this rollback signals failure.
        currentState.value = rollbackValue
    }
}

/*
 * Saves or clears one Long key in the user DataStore on invocation; a null value deletes the key,
 * and any exception from the write resets the given MutableState to rollbackValue.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

class SaveLongPreferenceAlt(
    private val context: Context,
    private val currentState: MutableState<PreferenceEntry<Long>>,
    private val rollbackValue: PreferenceEntry<Long>,
    private val value: Long?,
    private val key: Preferences.Key<Long>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The write completes, or throws, before invoke returns, so the rollback happens
            // within the same call.
            context.userPrefDataStore.edit { pref ->
                value?.let {
                    // With value 5, the key holds 5; with null, the next branch removes it.
                    pref[key] = it
                } ?: pref.remove(key)
            }
        } catch (ex: Exception) {
            // Saving failed: restore the previous state instead of propagating the error
            currentState.value = rollbackValue
        }
    }
}

/*
 * Writes or clears one Int key in userPrefDataStore inside a single edit transaction, and resets
 * the caller's state to rollbackValue if that write throws.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun saveIntPreferenceB(
	context: Context,
	currentState: MutableState<PreferenceEntry<Int>>,
	rollbackValue: PreferenceEntry<Int>,
	value: Int?,
	key: Preferences.Key<Int>
) {
	// currentState is only written on failure; a successful edit leaves it unchanged.
	try {
		context.userPrefDataStore.edit { prefs ->
			value?.let {
				prefs[key] = it
			} ?: run {
				// A null value removes the key, so readers see it as Empty.
				prefs.remove(key)
			}
		}
	} catch (_: Exception) {
		// Restore the previous value when the write fails
		currentState.value = rollbackValue
	}
}

/*
 * Stores and reads a single integer preference, the last tab index, in the shared
 * choose_media_settings DataStore.
 */
package com.garlero.choosemedia

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsDataStore(context: Context) {

    private val dataStore = context.chooseMediaSettingsDataStore

    /**
     * Emits again on every change to the preferences, and yields 0 when no index has been saved
     * yet.
     */
    val integerValue: Flow<Int> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.lastTabIndex] ?: 0
    }

    suspend fun saveIntegerValue(value: Int) {
        // edit suspends until the change has been written to disk.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.lastTabIndex] = value
        }
    }

    private object PreferencesKeys {
        val lastTabIndex = intPreferencesKey("last_used_tab_index")
    }
}

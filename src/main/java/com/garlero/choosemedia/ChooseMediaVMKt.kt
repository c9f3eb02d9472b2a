/*
 * Declares one process-wide preferences DataStore, named choose_media_settings, as a Context
 * extension that SettingsDataStore reads through.
 */
package com.garlero.choosemedia

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.chooseMediaSettingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "choose_media_settings"
)

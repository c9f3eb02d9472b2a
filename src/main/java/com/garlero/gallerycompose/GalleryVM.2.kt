package com.garlero.gallerycompose

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate keeps one store per name in the process, so every Context
 * reads and writes the same "gallery_settings" file.
 */
internal val Context.gallerySettingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "gallery_settings")

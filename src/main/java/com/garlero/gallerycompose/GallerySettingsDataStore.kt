package com.garlero.gallerycompose

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Gallery settings helper.
 *
 * It stores in DataStorage:
 * - Last used folder.
 * - Position in list folder for scrolling.
 */
internal class GallerySettingsDataStore(context: Context) {

    /**
     * Renaming these key strings orphans values already saved on device.
     */
    private object PreferencesKeys {
        val lastUsedFolder = stringPreferencesKey("last_used_folder")
        val lastScroll = intPreferencesKey("last_scroll_position")
    }

    private val dataStore: DataStore<Preferences> = context.gallerySettingsDataStore

    // --- Last used Folder ------------------------------

    // Получение Flow с последней выбранной папкой
    val lastUsedFolder: Flow<String> = dataStore.data
        .map {
            // With nothing saved yet, "All" is emitted as the folder.
            it[PreferencesKeys.lastUsedFolder] ?: "All"
        }

    /**
     * Сохраняет значение последней выбранной папки
     */
    suspend fun saveLastUsedFolder(value: String) {
        // edit writes atomically and suspends until the change is persisted.
        dataStore.edit {
            it[PreferencesKeys.lastUsedFolder] = value
        }
    }

    // --- Позиция скроллинга ------------------------------

    // Получение Flow с последней позицией скроллинга
    val lastScrollPosition: Flow<Int> = dataStore.data
        .map {
            // With nothing saved, scroll starts at position 0, the top of the list.
            it[PreferencesKeys.lastScroll] ?: 0
        }

    /**
     * Stores whatever index is given; no range check is made here.
     */
    suspend fun saveLastScroll(value: Int) {
        dataStore.edit {
            it[PreferencesKeys.lastScroll] = value
        }
    }
}

/*
 * Keeps settings in one Preferences DataStore on the Context. Each write is a suspend call wrapped
 * in a single edit transaction, and reads come back as a Flow that emits again whenever the store
 * changes.
 */
package com.ixnerex.commonandroid.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

val Context.dataStore: DataStore<Preferences> by preferencesDataStore("settings_pref_store")

suspend fun <T> Context.save(key: Preferences.Key<T>, value: T) {
    dataStore.edit { it[key] = value }
}

/**
 * All entries go into one edit, so they are committed together.
 */
suspend fun <T> Context.save(map: Map<Preferences.Key<T>, T>) {
    dataStore.edit { pref ->
        map.forEach { pref[it.key] = it.value }
    }
}

fun <T> Context.getValue(key: Preferences.Key<T>, defValue: T): Flow<T> {
    // After an IOException the flow emits empty preferences, so collectors get defValue rather
    // than an error; any other exception is rethrown.
    return dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences -> preferences[key] ?: defValue }
}

suspend fun Context.clearPrefStorage() {
    dataStore.edit { it.clear() }
}

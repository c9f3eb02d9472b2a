/*
 * Adds a Context extension property that opens the font settings DataStore, stored in
 * customfontsettings.pb and using CustomFontSettingsSerializer.
 */
@file:JvmName("CustomFontSettingsSerializerKt")

package com.ixnerex.fontly.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.dataStore

import com.ixnerex.fontly.CustomFontSettings

val Context.fontSettingsDataStore: DataStore<CustomFontSettings> by dataStore(
    fileName = "customfontsettings.pb",
    serializer = CustomFontSettingsSerializer
)

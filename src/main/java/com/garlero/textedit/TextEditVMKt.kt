/*
 * Persists the editor's last text and settings as string preferences through the getValue and save
 * helpers. The config is stored as Gson JSON and read back as a flow that maps the empty default
 * to null.
 */
package com.garlero.textedit

import android.content.Context

import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

val lastEnteredTextKey = stringPreferencesKey("last_entered_text")
val lastConfigKey = stringPreferencesKey("last_text_edit_config")

internal fun Context.getLastEnteredText(): Flow<String> = getValue(lastEnteredTextKey, "")

internal suspend fun Context.setLastEnteredText(text: String) {
    save(lastEnteredTextKey, text)
}

internal suspend fun Context.setLastConfig(config: TextEditorConfig) {
    // Each save replaces the whole stored config, so any field the caller left unset is saved as
    // its default.
    save(lastConfigKey, Gson().toJson(config))
}

// An empty stored string means no config has been saved yet
internal fun Context.getLastConfig(): Flow<TextEditorConfig?> = getValue(lastConfigKey, "").map {
    if (it.isEmpty()) null else Gson().fromJson(it, TextEditorConfig::class.java)
}

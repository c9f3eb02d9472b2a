/*
 * Reads and updates the font settings kept in the Context DataStore: settings emits each stored
 * value, and incrementCounter raises nextFontId by one inside a single DataStore update
 * transaction.
 */
package com.ixnerex.fontly.data

import android.content.Context

import com.ixnerex.fontly.CustomFontSettings

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class CustomFontSettingsRepo @Inject constructor(@ApplicationContext val context: Context) {

    val settings: Flow<CustomFontSettings> = context.fontSettingsDataStore.data

    suspend fun incrementCounter() {
        context.fontSettingsDataStore.updateData { settings ->
            settings.toBuilder()
                .setNextFontId(settings.nextFontId + 1)
                .build()
        }
    }


}

/*
 * Lets Room store an EditorUIState column as JSON text and read it back. One Json instance, built
 * with the editor's serializers module, does both directions.
 */
package com.garlero.boomerang.data.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.garlero.boomerang.editor.EditorUIState
import com.garlero.boomerang.editor.getBoomSerializerModule
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Room does not construct this converter itself; an instance has to be given to the database
 * builder.
 */
@ProvidedTypeConverter
class BoomConverters {
    private val json = Json {
        serializersModule = getBoomSerializerModule()
        // Keys in stored JSON that EditorUIState lacks are skipped instead of failing the decode.
        ignoreUnknownKeys = true
    }

    @TypeConverter
    fun movieContextToString(value: EditorUIState): String = json.encodeToString<EditorUIState>(value)

    @TypeConverter
    fun stringToMovieContext(value: String): EditorUIState = json.decodeFromString<EditorUIState>(value)
}

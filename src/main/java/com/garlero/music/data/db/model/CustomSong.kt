/*
 * Room entity for the custom_song table, one row per id.
 */
package com.garlero.music.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "custom_song"
)
/**
 * Property names differ from their column names: artist is stored as artistName, urlM4A as
 * previewUrl, length as trackTimeMillis and title as trackName. Queries must use the column names.
 */
class CustomSong(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "artistName")
    val artist: String,
    @ColumnInfo(name = "previewUrl")
    val urlM4A: String,
    @ColumnInfo(name = "trackTimeMillis")
    val length: Double,
    @ColumnInfo(name = "trackName")
    val title: String,
) {
    override fun toString(): String {
        return "Song(id='$id', artist='$artist', length=$length, title='$title')"
    }
}

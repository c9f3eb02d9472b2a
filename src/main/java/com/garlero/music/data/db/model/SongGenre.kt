/*
 * Room entity for the song_genre table, holding each genre's title, icon and photo URLs and an
 * integer position.
 */
package com.garlero.music.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "song_genre"
)
/**
 * The title column maps to the titile property, so Kotlin code reads titile while queries use
 * title. Songs point to a genre by its id.
 */
class SongGenre(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "icon_url")
    val iconUrl: String,
    @ColumnInfo(name = "photo_original_url")
    val photoOriginalUrl: String,
    @ColumnInfo(name = "photo_thumb_url")
    val photoThumbUrl: String,
    @ColumnInfo(name = "position")
    val position: Int,
    @ColumnInfo(name = "title")
    val titile: String,
) {
    override fun toString(): String {
        return "SongGenre(id='$id', iconUrl='$iconUrl', photoOriginalUrl='$photoOriginalUrl', photoThumbUrl='$photoThumbUrl', position=$position, titile='$titile')"
    }
}

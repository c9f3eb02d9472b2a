/*
 * Room entity for the song table, where each row names its genre through genre_id.
 */
package com.garlero.music.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "song"
)
/**
 * SongWithFile matches song_id against cached_song rows, and MusicDao filters songs by genre_id.
 * No foreign key is declared, so genre_id is not checked against song_genre.
 */
class Song(
    @PrimaryKey
    @ColumnInfo(name = "song_id")
    val id: String,
    @ColumnInfo(name = "artist")
    val artist: String,
    @ColumnInfo(name = "fragment_url")
    val fragmentUrl: String,
    @ColumnInfo(name = "song_url")
    val url: String,
    @ColumnInfo(name = "song_url_m4a")
    val urlM4A: String,
    @ColumnInfo(name = "length")
    val length: Double,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "genre_id")
    val genreId: String,
) {
    override fun toString(): String {
        return "Song(id='$id', artist='$artist', fragmentUrl='$fragmentUrl', url='$url', length=$length, title='$title', genreId='$genreId')"
    }
}

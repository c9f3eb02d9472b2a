package com.garlero.music.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Marks a song whose file has been downloaded; SongWithFile joins it to its Song by song_id.
 */
@Entity(
    tableName = "cached_song"
)
class CachedSong(
    @PrimaryKey
    @ColumnInfo(name = "song_id")
    val id: String,
)

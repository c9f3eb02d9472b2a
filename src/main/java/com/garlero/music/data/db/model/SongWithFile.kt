/*
 * Pairs a song with its cached_song row by song_id. cachedSong is null when that song has no
 * cached row.
 */
package com.garlero.music.data.db.model

import androidx.room.Embedded
import androidx.room.Relation

class SongWithFile (
   @Embedded
    val song: Song,

    @Relation(
        parentColumn = "song_id",
        entityColumn = "song_id"
    )
    val cachedSong: CachedSong?
) {
    override fun toString(): String {
        return "SongWithFile(user=$song, cachedSong=$cachedSong)"
    }
}

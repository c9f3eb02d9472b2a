/*
 * Declares a suspending music catalog: genres, paged songs per genre, paged text search, and a
 * single-song lookup that may yield null.
 */
package com.garlero.music.core

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity

interface AppleMusicRepo {

    suspend fun getGenres(): List<GenreEntity>

    suspend fun getSongsForGenre(genreId: String, page: Int): List<SongEntity>

    suspend fun getSongById(songId: String): SongEntity?

    suspend fun findSongs(text: String, page: Int): List<SongEntity>

}

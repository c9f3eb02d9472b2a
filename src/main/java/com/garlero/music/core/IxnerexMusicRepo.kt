/*
 * Declares a music source exposing genres, one genre, songs and one song as flows, plus a one-shot
 * lookup and download hooks.
 */
package com.garlero.music.core

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import kotlinx.coroutines.flow.Flow

interface IxnerexMusicRepo {

    suspend fun getGenres(): Flow<List<GenreEntity>>

    suspend fun getGenre(genreId: String): Flow<GenreEntity?>

    suspend fun getSongs(genreId: String): Flow<List<SongEntity>>

    suspend fun getSongByIdSync(songId: String): SongEntity?

    fun getSongById(songId: String): Flow<SongEntity?>

    suspend fun songFileDownloaded(id: String)

    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun prefetchResourcesIfNeeded()

    suspend fun customSongDownloaded(songEntity: SongEntity)

}

/*
 * Declares suspend Retrofit calls to the second content server: list the genres, then fetch the
 * songs for one genre value placed in the path.
 */
package com.garlero.music.data.api

import com.garlero.music.data.api.dto.genre.GetMusicGenreResp
import com.garlero.music.data.api.dto.songs.GetSongsResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface IxnerexMusicApi {
    @GET("/v1/music/genres")
    suspend fun getGenres(): Response<GetMusicGenreResp>

    @GET("/v1/music/genres/{genre}/songs")
    suspend fun getSongs(
        @Path("genre") genre: String
    ): Response<GetSongsResp>
}

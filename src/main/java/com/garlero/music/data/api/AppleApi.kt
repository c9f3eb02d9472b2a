/*
 * Declares Retrofit suspend calls to the Apple Music catalog. Each call is scoped to a storefront
 * path segment and returns the raw Retrofit Response, so callers must check success themselves.
 * List calls page through the limit and offset query parameters.
 */
package com.garlero.music.data.api

import com.garlero.music.data.api.dto.apple.genre.GetGenresResponse
import com.garlero.music.data.api.dto.apple.searchsongs.SearchSongsResponse
import com.garlero.music.data.api.dto.apple.songbyid.GetSongByIdResponse
import com.garlero.music.data.api.dto.apple.songsforgenre.GetSongsForGenreResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AppleApi {

    /**
     * Reads the storefront's charts restricted to one genre. With the defaults a call asks for the
     * first 25 songs, and an offset of 25 would fetch the next page.
     */
    @GET("v1/catalog/{storefront}/charts")
    suspend fun getSongsForGenre(
        @Path("storefront") storefront: String,
        @Query("limit") limit: Int = 25,
        @Query("types") types: String = "songs",
        @Query("genre") genre: String,
        @Query("offset") offset: Int = 0
    ): Response<GetSongsForGenreResponse>

    @GET("v1/catalog/{storefront}/genres")
    suspend fun getGenres(
        @Path("storefront") storefront: String,
        @Query("limit") limit: Int = 25,
        @Query("offset") offset: Int = 0
    ): Response<GetGenresResponse>

    @GET("v1/catalog/{storefront}/songs/{id}")
    suspend fun getSongInfoById(
        @Path("storefront") storefront: String,
        @Path("id") songId: String,
    ): Response<GetSongByIdResponse>

    /**
     * Runs a free-text search in which the text is sent as the term query parameter; types
     * defaults to songs, so only song results are requested.
     */
    @GET("v1/catalog/{storefront}/search")
    suspend fun searchSongs(
        @Path("storefront") storefront: String,
        @Query("limit") limit: Int = 25,
        @Query("types") types: String = "songs",
        @Query("term") text: String,
        @Query("offset") offset: Int = 0
    ): Response<SearchSongsResponse>

}

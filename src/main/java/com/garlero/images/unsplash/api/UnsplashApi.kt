/*
 * Declares the Retrofit calls for Unsplash: a page of popular photos, a page of search results
 * wrapped in SearchResp, and a GET to a download-tracking URL.
 */
package com.garlero.images.unsplash.api

import com.garlero.images.unsplash.api.model.PhotoItem
import com.garlero.images.unsplash.api.model.SearchResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface UnsplashApi {
    @GET("/photos")
    suspend fun getPopularPhotos(
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<List<PhotoItem>>

    @GET("/search/photos")
    suspend fun searchPhotos(
        @Query("query") searchQuery: String,
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<SearchResp>

    @GET()
    suspend fun trackDownload(@Url url: String): Response<Void>
}

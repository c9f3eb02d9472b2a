/*
 * Declares Retrofit endpoints for Pexels curated photos, photo search, video search and popular
 * videos. Each takes a page number (default 1) and a page size as query parameters. Each returns a
 * Response, which carries the HTTP status alongside the body. Both video endpoints decode into
 * VideoSearchResp.
 */
package com.garlero.images.pexels.api

import com.garlero.images.pexels.api.model.GetCuratedResp
import com.garlero.images.pexels.api.model.SearchResp
import com.garlero.images.pexels.api.model.VideoSearchResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PexelsApi {
    @GET("v1/curated")
    suspend fun getPopularPhotos(
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<GetCuratedResp>

    @GET("v1/search")
    suspend fun searchPhotos(
        @Query("query") searchQuery: String,
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<SearchResp>

    @GET("videos/search")
    suspend fun searchVideos(
        @Query("query") searchQuery: String,
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<VideoSearchResp>

    @GET("videos/popular")
    suspend fun getPopularVideos(
        @Query("page") page: Int = 1,
        @Query("per_page") pageSize: Int
    ): Response<VideoSearchResp>}

/*
 * Lists the sticker server's endpoints: all categories, one category's stickers by id, and posting
 * a usage record. Each suspends and returns the raw Response, so callers must check the status
 * themselves.
 */
package com.garlero.staticsticker.data.api

import com.garlero.staticsticker.data.api.dto.sticker.GetStickerCategoriesRespItem
import com.garlero.staticsticker.data.api.dto.sticker.GetStickersFromCategoryResp
import com.garlero.staticsticker.data.api.dto.sticker.TrackStickerUsedRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface StickerApi {

    @GET("/api/v1/sticker_categories")
    suspend fun getStickerCategories(): Response<List<GetStickerCategoriesRespItem>>

    @GET("/api/v1/sticker_categories/{id}")
    suspend fun getStickersFromCategory(
        @Path("id") categoryId: Int,
    ): Response<GetStickersFromCategoryResp>

    /**
     * The Void body means only the status code carries information.
     */
    @POST("/api/v1/positions")
    suspend fun trackStickerUsed(
        @Body fontUsedRequest: TrackStickerUsedRequest
    ): Response<Void>
}

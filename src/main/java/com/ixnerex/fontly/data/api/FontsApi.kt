/*
 * Retrofit endpoints that list fonts and report a font's use. Both paths start with a slash, so
 * they resolve from the host root.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.fonts.GetFontsRespItem
import com.ixnerex.fontly.data.api.dto.fonts.TrackFontUsedRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FontsApi {

    @GET("/api/v1/fonts")
    suspend fun getFonts(): Response<List<GetFontsRespItem>>

    /**
     * Response<Void> carries only the status and headers, and no body is parsed.
     */
    @POST("/api/v1/positions")
    suspend fun trackFontUsed(@Body fontUsedRequest: TrackFontUsedRequest): Response<Void>

}

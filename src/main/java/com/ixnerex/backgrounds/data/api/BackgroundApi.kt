/*
 * Declares the Retrofit endpoint that fetches all background items as a wrapped HTTP response.
 */
package com.ixnerex.backgrounds.data.api

import com.ixnerex.backgrounds.data.api.dto.GetBackgroundsRespItem
import retrofit2.Response
import retrofit2.http.GET

interface BackgroundApi {
    @GET("/api/v1/backgrounds")
    suspend fun getBackgrounds() : Response<List<GetBackgroundsRespItem>>
}

/*
 * Retrofit endpoint that fetches the colour list, with the body wrapped in a Response.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.colors.GetColorsApiResponse

import retrofit2.Response
import retrofit2.http.GET

interface ColorsApi {

    @GET("v1/colors")
    suspend fun getColors(): Response<GetColorsApiResponse>

}

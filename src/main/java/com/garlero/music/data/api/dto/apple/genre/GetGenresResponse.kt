/*
 * Top-level genre response; a null data list means no genres were parsed.
 */
package com.garlero.music.data.api.dto.apple.genre

import com.google.gson.annotations.SerializedName

data class GetGenresResponse(
    @SerializedName("data") val data: List<DataItem>? = null
)

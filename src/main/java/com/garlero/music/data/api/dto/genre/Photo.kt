package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null
)

package com.garlero.images.pexels.api.model

import com.google.gson.annotations.SerializedName

data class PhotosItem(
    val id: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val photographer: String? = null,
    @SerializedName("photographer_url") val photographerUrl: String? = null,
    val src: Src? = null,
)

data class Src(
    val original: String? = null,
    val large2x: String? = null,
    val large: String? = null,
    val medium: String? = null,
)

package com.garlero.images.unsplash.api.model

import com.google.gson.annotations.SerializedName

data class PhotoItem(
    val id: String? = null,
    val urls: Urls? = null,
    val user: User? = null,
    val links: Links? = null,
)

data class Urls(val full: String? = null, val thumb: String? = null)

data class User(val name: String? = null, @SerializedName("portfolio_url") val portfolioUrl: String? = null)

data class Links(@SerializedName("download_location") val downloadLocation: String? = null)

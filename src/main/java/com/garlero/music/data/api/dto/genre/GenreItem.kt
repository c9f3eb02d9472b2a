package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class GenreItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("photo")
    val photo: Photo? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("translations")
    val translations: List<TranslationsItem?>? = null
)

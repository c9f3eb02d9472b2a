package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class TranslationsItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null
)

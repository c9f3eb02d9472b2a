package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class GenresData(
    @SerializedName("results")
    val results: List<GenreItem>? = null
)

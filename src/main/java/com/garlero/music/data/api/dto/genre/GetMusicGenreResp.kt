package com.garlero.music.data.api.dto.genre

import com.google.gson.annotations.SerializedName

data class GetMusicGenreResp(
    @SerializedName("data")
    val data: GenresData? = null,
    @SerializedName("errors")
    val errors: Any? = null
)

/*
 * Holds the parsed songs reply: a typed data payload and untyped errors.
 */
package com.garlero.music.data.api.dto.songs

import com.google.gson.annotations.SerializedName

data class GetSongsResp(
    @SerializedName("data")
    val data: SongsData? = null,
    @SerializedName("errors")
    val errors: Any? = null
)

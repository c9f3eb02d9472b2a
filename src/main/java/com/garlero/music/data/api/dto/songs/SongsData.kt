/*
 * Pairs the meta count with the results list, whose items may be null.
 */
package com.garlero.music.data.api.dto.songs

import com.google.gson.annotations.SerializedName

data class SongsData(
    @SerializedName("meta")
    val meta: Meta? = null,
    @SerializedName("results")
    val results: List<SongItem?>? = null
)

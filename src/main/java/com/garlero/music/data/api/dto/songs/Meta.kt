/*
 * Carries the total_songs count from the reply's meta block; null if absent.
 */
package com.garlero.music.data.api.dto.songs

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("total_songs")
    val totalSongs: Int? = null
)

/*
 * One set of song hits: its items use the songsforgenre DataItem, not the genre one, and come with
 * next and href strings.
 */
package com.garlero.music.data.api.dto.apple.searchsongs

import com.google.gson.annotations.SerializedName
import com.garlero.music.data.api.dto.apple.songsforgenre.DataItem

data class Songs(
    @SerializedName("next") val next: String? = null,
    @SerializedName("data") val data: List<DataItem>? = null,
    @SerializedName("href") val href: String? = null
)

/*
 * Search results grouping songs with two string lists, rawOrder and order, whose entries can
 * themselves be null and need null checks.
 */
package com.garlero.music.data.api.dto.apple.searchsongs

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("songs") val songs: Songs? = null,
    @SerializedName("rawOrder") val rawOrder: List<String?>? = null,
    @SerializedName("order") val order: List<String?>? = null
)

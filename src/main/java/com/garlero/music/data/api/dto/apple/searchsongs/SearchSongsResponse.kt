/*
 * Top-level search response; the same Results type can appear under meta or directly under
 * results.
 */
package com.garlero.music.data.api.dto.apple.searchsongs

import com.google.gson.annotations.SerializedName

data class SearchSongsResponse(
    @SerializedName("meta") val meta: Meta? = null,
    @SerializedName("results") val results: Results? = null
)

/*
 * Search metadata that wraps one Results object; it defaults to null.
 */
package com.garlero.music.data.api.dto.apple.searchsongs

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("results") val results: Results? = null
)

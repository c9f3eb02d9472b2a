/*
 * One genre entry, pairing its id, href and type strings with the nested Attributes; every field
 * may be null.
 */
package com.garlero.music.data.api.dto.apple.genre

import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("attributes") val attributes: Attributes? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("href") val href: String? = null,
    @SerializedName("type") val type: String? = null
)

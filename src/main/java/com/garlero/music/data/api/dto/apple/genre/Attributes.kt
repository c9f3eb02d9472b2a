/*
 * Gson-mapped genre attributes: a name plus an optional parent genre name and id, all nullable.
 */
package com.garlero.music.data.api.dto.apple.genre

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("parentName") val parentName: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("parentId") val parentId: String? = null
)

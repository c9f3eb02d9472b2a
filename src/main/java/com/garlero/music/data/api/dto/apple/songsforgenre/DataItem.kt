/*
 * Gson model of one resource entry holding its id, type, href and nested Attributes;
 * GetSongByIdResponse reuses it.
 */
package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class DataItem(

	@field:SerializedName("attributes")
	val attributes: Attributes? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("href")
	val href: String? = null,

	@field:SerializedName("type")
	val type: String? = null
)

/*
 * Gson model of a color entry inside font data, keeping timestamps as raw strings.
 */
package com.ixnerex.fontly.data.api.dto.fonts

import com.google.gson.annotations.SerializedName

/**
 * Unlike the colors-package entry, id here is an Int, and gradient and paint are plain strings.
 */
data class ColorsItem(

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("gradient")
	val gradient: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null,

	@field:SerializedName("paint")
	val paint: String? = null,

	@field:SerializedName("id")
	val id: Int? = null
)

/*
 * Gson model of a colour record. Every field is nullable with a null default, so keys missing from
 * the JSON leave that value null.
 */
package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

data class Color(
	@SerializedName("updated_at")
	val updatedAt: String? = null,
	@SerializedName("gradient")
	val gradient: String? = null,
	@SerializedName("created_at")
	val createdAt: String? = null,
	@SerializedName("paint")
	val paint: String? = null,
	@SerializedName("id")
	val id: Int? = null
)

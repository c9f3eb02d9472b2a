/*
 * Holds one sticker entry as Gson reads it from JSON, with the annotations mapping the snake_case
 * keys; any key missing from the JSON stays null.
 */
package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

data class StickersItem(
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("image_url")
	val imageUrl: String? = null,
	@SerializedName("image_thumbnail_url")
	val imageThumbnailUrl: String? = null,
	@SerializedName("updated_at")
	val updatedAt: String? = null,
	@SerializedName("position")
	val position: Int? = null
)

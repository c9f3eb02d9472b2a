/*
 * Gson model of one entry in the category list response, mapped from snake_case JSON keys. Any
 * absent key leaves its field null.
 */
package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

/**
 * Because color is typed Any?, Gson keeps whatever JSON it finds there, such as a map or a string,
 * instead of building a Color.
 */
data class GetStickerCategoriesRespItem(
	@SerializedName("background_image_url")
	val backgroundImageUrl: String? = null,
	@SerializedName("updated_at")
	val updatedAt: String? = null,
	@SerializedName("image_thumbnail_url")
	val imageThumbnailUrl: String? = null,
	@SerializedName("color")
	val color: Any? = null,
	@SerializedName("image_url")
	val imageUrl: String? = null,
	@SerializedName("preview_image_url")
	val previewImageUrl: String? = null,
	@SerializedName("created_at")
	val createdAt: String? = null,
	@SerializedName("theme")
	val theme: String? = null,
	@SerializedName("id")
	val id: Int? = null,
	@SerializedName("position")
	val position: Int? = null,
	@SerializedName("title")
	val title: String? = null,
	@SerializedName("free")
	val free: Boolean? = null
)

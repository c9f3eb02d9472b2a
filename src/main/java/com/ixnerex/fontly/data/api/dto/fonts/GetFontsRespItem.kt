package com.ixnerex.fontly.data.api.dto.fonts

import com.google.gson.annotations.SerializedName

/**
 * One font of the fonts list; dates come as "yyyy-MM-dd'T'HH:mm:ss".
 */
data class GetFontsRespItem(

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("image_url")
	val imageUrl: String? = null,

	@field:SerializedName("file_url")
	val fileUrl: String? = null,

	@field:SerializedName("file_android_url")
	val fileAndroidUrl: String? = null,

	@field:SerializedName("background_url")
	val backgroundUrl: String? = null,

	@field:SerializedName("mini_image_url")
	val miniImageUrl: String? = null,

	@field:SerializedName("story_image_url")
	val storyImageUrl: String? = null,

	@field:SerializedName("story_background_image_url")
	val storyBackgroundImageUrl: String? = null,

	@field:SerializedName("position")
	val position: Int? = null,

	@field:SerializedName("free")
	val free: Boolean? = null,

	@field:SerializedName("colors")
	val colors: List<ColorsItem>? = null,

	@field:SerializedName("updated_at")
	val updatedAt: String? = null,

	@field:SerializedName("created_at")
	val createdAt: String? = null
)

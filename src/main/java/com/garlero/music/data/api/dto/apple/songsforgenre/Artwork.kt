/*
 * Gson model of a song's artwork object, with its colors, url, width and height.
 */
package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null, so a key missing from the JSON stays null rather than failing.
 * Colors and the url stay raw strings, and only width and height are numbers.
 */
data class Artwork(

	@field:SerializedName("textColor1")
	val textColor1: String? = null,

	@field:SerializedName("bgColor")
	val bgColor: String? = null,

	@field:SerializedName("textColor4")
	val textColor4: String? = null,

	@field:SerializedName("textColor2")
	val textColor2: String? = null,

	@field:SerializedName("textColor3")
	val textColor3: String? = null,

	@field:SerializedName("width")
	val width: Int? = null,

	@field:SerializedName("url")
	val url: String? = null,

	@field:SerializedName("height")
	val height: Int? = null
)

/*
 * Gson model of one color entry in the colors results list.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a missing JSON key leaves that property null.
 */
data class ResultsItem(

	@field:SerializedName("color")
	val color: String? = null,

	@field:SerializedName("color_end")
	val colorEnd: String? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("position")
	val position: Int? = null,

	@field:SerializedName("text_color")
	val textColor: String? = null
)

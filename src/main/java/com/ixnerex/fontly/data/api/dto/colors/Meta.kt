/*
 * Gson model of colors-response metadata, holding only the total color count.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

data class Meta(

	@field:SerializedName("total_colors")
	val totalColors: Int? = null
)

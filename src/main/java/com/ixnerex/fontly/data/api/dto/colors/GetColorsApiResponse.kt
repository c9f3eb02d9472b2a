/*
 * Top-level Gson model of a colors response: data payload plus untyped errors.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

data class GetColorsApiResponse(

	@field:SerializedName("data")
	val data: Data? = null,

	@field:SerializedName("errors")
	val errors: Any? = null
)

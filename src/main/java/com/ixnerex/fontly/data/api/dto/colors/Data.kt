/*
 * Gson-mapped payload pairing optional metadata with a nullable list of color results.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("meta")
	val meta: Meta? = null,

	@field:SerializedName("results")
	val results: List<ResultsItem>? = null
)

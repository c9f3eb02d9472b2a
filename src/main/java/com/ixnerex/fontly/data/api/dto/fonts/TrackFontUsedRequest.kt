package com.ixnerex.fontly.data.api.dto.fonts

/**
 * Body of the positions report; Gson writes the field names as they stand.
 */
data class TrackFontUsedRequest(
	val custom_type: String,
	val font_id: Int
)

package com.garlero.staticsticker.data.api.dto.sticker

/**
 * Body of the positions report; Gson writes the field names as they stand.
 */
data class TrackStickerUsedRequest(
	val objectType: String,
	val objectId: Int
)

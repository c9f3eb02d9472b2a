package com.garlero.staticsticker.data.api.dto.sticker

import com.google.gson.annotations.SerializedName

/**
 * Stickers of one category; null when the key is missing.
 */
data class GetStickersFromCategoryResp(
	@SerializedName("stickers")
	val stickers: List<StickersItem>? = null
)

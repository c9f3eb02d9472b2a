package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class PreviewsItem(

	@field:SerializedName("url")
	val url: String? = null
)

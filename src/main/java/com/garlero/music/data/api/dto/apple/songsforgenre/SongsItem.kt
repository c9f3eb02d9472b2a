package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class SongsItem(

	@field:SerializedName("data")
	val data: List<DataItem?>? = null
)

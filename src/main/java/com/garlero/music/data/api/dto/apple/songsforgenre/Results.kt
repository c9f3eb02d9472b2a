package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class Results(

	@field:SerializedName("songs")
	val songs: List<SongsItem?>? = null
)

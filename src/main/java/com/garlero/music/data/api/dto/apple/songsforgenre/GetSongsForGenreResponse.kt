package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class GetSongsForGenreResponse(

	@field:SerializedName("results")
	val results: Results? = null
)

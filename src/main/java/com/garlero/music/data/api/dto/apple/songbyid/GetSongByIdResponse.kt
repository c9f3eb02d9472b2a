/*
 * Gson model for the song-by-id reply; its data list reuses the DataItem type from the genre-songs
 * package.
 */
package com.garlero.music.data.api.dto.apple.songbyid

import com.google.gson.annotations.SerializedName
import com.garlero.music.data.api.dto.apple.songsforgenre.DataItem

data class GetSongByIdResponse(

    @field:SerializedName("data")
	val data: List<DataItem>? = null
)

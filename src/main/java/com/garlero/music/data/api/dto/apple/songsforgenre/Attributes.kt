/*
 * Gson model of a song's attributes object, which nests Artwork, PlayParams and PreviewsItem under
 * their matching JSON keys.
 */
package com.garlero.music.data.api.dto.apple.songsforgenre

import com.google.gson.annotations.SerializedName

data class Attributes(

	@field:SerializedName("albumName")
	val albumName: String? = null,

	@field:SerializedName("genreNames")
	val genreNames: List<String?>? = null,

	@field:SerializedName("trackNumber")
	val trackNumber: Int? = null,

	@field:SerializedName("durationInMillis")
	val durationInMillis: Int? = null,

	@field:SerializedName("releaseDate")
	val releaseDate: String? = null,

	@field:SerializedName("isrc")
	val isrc: String? = null,

	@field:SerializedName("artwork")
	val artwork: Artwork? = null,

	@field:SerializedName("composerName")
	val composerName: String? = null,

	@field:SerializedName("url")
	val url: String? = null,

	@field:SerializedName("playParams")
	val playParams: PlayParams? = null,

	@field:SerializedName("discNumber")
	val discNumber: Int? = null,

	@field:SerializedName("hasLyrics")
	val hasLyrics: Boolean? = null,

	@field:SerializedName("previews")
	val previews: List<PreviewsItem?>? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("artistName")
	val artistName: String? = null,

	@field:SerializedName("contentRating")
	val contentRating: String? = null
)

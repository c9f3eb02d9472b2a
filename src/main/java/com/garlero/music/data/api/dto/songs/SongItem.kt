/*
 * One song entry from results, with audio, fragment and text fields plus genre and translations;
 * keys absent from the JSON stay null.
 */
package com.garlero.music.data.api.dto.songs

import com.google.gson.annotations.SerializedName
import com.garlero.music.data.api.dto.genre.GenreItem
import com.garlero.music.data.api.dto.genre.TranslationsItem

/**
 * year is typed Any, so callers must check its runtime type before use, as Gson keeps whatever the
 * JSON holds.
 */
data class SongItem(
    @SerializedName("song")
    val song: String? = null,
    @SerializedName("song_m4a")
    val songM4A: String? = null,
    @SerializedName("fragment")
    val fragment: String? = null,
    @SerializedName("artist")
    val artist: String? = null,
    @SerializedName("year")
    val year: Any? = null,
    @SerializedName("translations")
    val translations: List<TranslationsItem?>? = null,
    @SerializedName("genre")
    val genre: GenreItem? = null,
    @SerializedName("length")
    val length: Double? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null
)

/*
 * Converts API song and genre items into database models and domain entities, and converts stored
 * models back into entities. Each API-side function reads the first locale from the Context
 * configuration and picks the translation whose code matches that locale's country, ignoring case.
 * If no translation matches, it falls back to the item's own title, then to an empty string. Null
 * API fields become empty strings, 0 or 0.0. CustomSong stores only id, artist, urlM4A, length and
 * title, so converting back to an entity refills the other fields.
 */
package com.garlero.music.data.convert

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.api.dto.genre.GenreItem
import com.garlero.music.data.api.dto.genre.TranslationsItem
import com.garlero.music.data.api.dto.songs.SongItem
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre
import com.garlero.music.data.db.model.SongWithFile

fun SongItem.toDaoSong(genreId: String, context: Context) : Song
{

    val config: Configuration = context.resources.configuration
    val locale = ConfigurationCompat.getLocales(config).get(0)
    // If there is no locale or it has no country, the code is empty and only a translation with an
    // empty code can match.
    val countryCode = locale?.country ?: ""

    // find returns the first match, so with duplicate codes the earlier entry wins; for example,
    // country "DE" matches code "de".
    val title = translations?.find { it?.code.equals(countryCode, true) }

    return Song(
        id ?: "",
        artist ?: "",
        fragment ?: "",
        song ?: "",
        songM4A ?: "",
        length ?: 0.0,
        title?.name ?: this.title ?: "",
        genreId
    )
}

fun GenreItem.toGenreEntity(context: Context) : GenreEntity
{
    val config: Configuration = context.resources.configuration
    val locale = ConfigurationCompat.getLocales(config).get(0)
    val countryCode = locale?.country ?: ""

    val title = translations?.find { it?.code.equals(countryCode, true) }

    return GenreEntity(
        id ?: "",
        icon ?: "",
        photo?.original ?: "",
        photo?.thumb ?: "",
        position ?: 0,
        title?.name ?: this.title ?: ""
    )

}

/**
 * Unlike toDaoSong, this passes no song URL and always tags the source as SIDLY.
 */
fun SongItem.toSongEntity(genreId: String, context: Context) : SongEntity
{
    val config: Configuration = context.resources.configuration
    val locale = ConfigurationCompat.getLocales(config).get(0)
    val countryCode = locale?.country ?: ""

    val title = translations?.find { it?.code.equals(countryCode, true) }
    return SongEntity(
        id ?: "",
        artist ?: "",
        fragment ?: "",
        songM4A ?: "",
        length ?: 0.0,
        title?.name ?: this.title ?: "",
        genreId,
        songSource = SongSource.SIDLY
    )
}

fun GenreItem.toDaoSongGenre(context: Context) : SongGenre
{
    val config: Configuration = context.resources.configuration
    val locale = ConfigurationCompat.getLocales(config).get(0)
    val countryCode = locale?.country ?: ""

    val title = translations?.find { it?.code.equals(countryCode, true) }

    return SongGenre(
        id ?: "",
        icon ?: "",
        photo?.original ?: "",
        photo?.thumb ?: "",
        position ?: 0,
        title?.name ?: this.title ?: ""
    )

}

/**
 * No locale lookup happens here because the stored title was already localized when toDaoSongGenre
 * built the record.
 */
fun SongGenre.toGenreEntity() : GenreEntity
{
    return GenreEntity(
        id,
        iconUrl,
        photoOriginalUrl,
        photoThumbUrl,
        position,
        titile,
    )
}

/**
 * cached is true only when a cached file record is attached to the song.
 */
fun SongWithFile.toSongEntity() : SongEntity
{
    return SongEntity(
        song.id,
        song.artist,
        song.fragmentUrl,
        song.urlM4A,
        song.length,
        song.title,
        cached = cachedSong != null,
        songSource = SongSource.SIDLY)
}

fun SongEntity.toCustomSong() : CustomSong
{
    return CustomSong(
        id = id,
        artist = artist,
        urlM4A = urlM4A,
        length = length,
        title = title
    )
}

/**
 * fragmentUrl reuses urlM4A because CustomSong keeps no separate fragment; the song counts as
 * cached.
 */
fun CustomSong.toSongEntity() : SongEntity
{
    return SongEntity(
        id = id,
        artist = artist,
        urlM4A = urlM4A,
        fragmentUrl = urlM4A,
        length = length,
        title = title,
        cached = true,
        songSource = SongSource.CUSTOM
    )
}

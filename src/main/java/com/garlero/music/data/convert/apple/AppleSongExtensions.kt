/*
 * Turns an Apple song item into a SongEntity, or null when the preview URL, name, artist or
 * artwork is missing.
 */
package com.garlero.music.data.convert.apple

import com.garlero.music.core.entity.SongEntity
import com.garlero.music.core.entity.SongSource
import com.garlero.music.data.api.dto.apple.songsforgenre.DataItem

fun DataItem?.toSongEntity() : SongEntity?{

    val fragmentUrl = this?.attributes?.previews?.firstOrNull()?.url
    val fullUrl = this?.attributes?.url

    val name = this?.attributes?.name
    val artistName = this?.attributes?.artistName
    // Fills the artwork URL template; for example, "…/{w}x{h}bb.jpg" with width 600 and height 400
    // becomes "…/600x400bb.jpg", and a missing size becomes "0".
    val photo = this?.attributes?.artwork?.let {
        it.url
            ?.replace("{w}", it.width?.toString() ?: "0")
            ?.replace("{h}", it.height?.toString() ?: "0")
    }
    val id = this?.id ?: ""

    if (fragmentUrl == null || name == null || artistName == null || photo == null) {
        return null
    }

    // A null id still yields "apple-id-" alone; the preview URL serves as both fragment and full
    // track, with length fixed at 30.0.
    return SongEntity(
        id = "apple-id-$id",
        artist = artistName,
        fragmentUrl = fragmentUrl,
        urlM4A = fragmentUrl,
        length = 30.0,
        title = name,
        artWork = photo,
        cached = false,
        sharingUrl = fullUrl,
        songSource = SongSource.CUSTOM
    )
}

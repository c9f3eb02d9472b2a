/*
 * Maps an Apple genre item to a GenreEntity flagged as itunes, with no images and position 0, or
 * null if it lacks an id or name.
 */
package com.garlero.music.data.convert.apple

import com.garlero.music.core.entity.GenreEntity
import com.garlero.music.data.api.dto.apple.genre.DataItem

fun DataItem?.toGenreEntity() : GenreEntity? {

    if (this == null) return null
    if (id == null || attributes?.name == null) return null

    return GenreEntity(
        id = id,
        iconUrl = "",
        photoOriginalUrl = "",
        photoThumbUrl = "",
        position = 0,
        title = attributes.name,
        itunes = true
    )
}

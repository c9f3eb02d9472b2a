/*
 * Joins a font row with its cached and starred rows by shared id. Each related row is null when
 * the font has no entry in that table.
 */
package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.Embedded
import androidx.room.Relation

class FontWithFile(
    @Embedded
    val font: FontDbEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id"
    )
    val cachedFont: DownloadedFont?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id"
    )
    val starredFont: StarredFont?
) {
    override fun toString(): String =
        "FontWithFile(font=$font, cachedFont=$cachedFont, starredFont=$starredFont)"
}

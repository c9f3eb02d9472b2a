/*
 * Category row paired with its starred row, found by equal id; null when the category is not
 * starred.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Embedded
import androidx.room.Relation

class StickerCategoryWithFavouriteMarker(
    @Embedded val stickerCategoryDbEntity: StickerCategoryDbEntity,
    @Relation(parentColumn = "id", entityColumn = "id")
    val starredStickerCategory: StarredStickerCategory?
)

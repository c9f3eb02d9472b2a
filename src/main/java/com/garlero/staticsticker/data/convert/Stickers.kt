/*
 * Converts sticker data between layers: nullable API items become Room rows with defaults filled
 * in, and Room rows become core entities. Date strings are stored as epoch milliseconds through
 * toTimeStamp.
 */
package com.garlero.staticsticker.data.convert

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.api.dto.sticker.GetStickerCategoriesRespItem
import com.garlero.staticsticker.data.api.dto.sticker.StickersItem
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import java.text.SimpleDateFormat

/**
 * Nulls fall back to 0 or an empty string; a null free flag gives paid = false, and free = false
 * gives paid = true.
 */
fun GetStickerCategoriesRespItem.toStickerCategoryDbEntity(): StickerCategoryDbEntity = StickerCategoryDbEntity(
    id = this.id ?: 0,
    title = this.title ?: "",
    imageUrl = this.imageUrl ?: "",
    thumbnailImageUrl = this.imageThumbnailUrl ?: "",
    paid = !(this.free ?: true),
    position = this.position ?: 0,
    previewUrl = this.previewImageUrl ?: "",
    backgroundUrl = this.backgroundImageUrl ?: "",
    updatedAt = this.updatedAt.toTimeStamp(),
    createdAt = this.createdAt.toTimeStamp()
)

/**
 * Items lacking an id all map to id 0, so with the DAO's REPLACE insert only the last of them is
 * kept.
 */
fun StickersItem.toStickerDbEntity(categoryId: Int): StickerDbEntity = StickerDbEntity(
    id = this.id ?: 0,
    categoryId = categoryId,
    imageUrl = this.imageUrl ?: "",
    thumbnailImageUrl = this.imageThumbnailUrl ?: "",
    updatedAt = this.updatedAt.toTimeStamp(),
    position = this.position ?: 0
)

fun StickerDbEntity.toStickerEntity() : StickerEntity = StickerEntity(
    id = this.id,
    categoryId = this.categoryId,
    imageUrl = this.imageUrl,
    thumbnailImageUrl = this.thumbnailImageUrl,
    updatedAt = this.updatedAt,
    position = this.position
)

/**
 * isFavourite comes from the caller because the category row has no such column.
 */
fun StickerCategoryDbEntity.toStickerCategoryEntity( isFavourite: Boolean): StickerCategoryEntity = StickerCategoryEntity(
    id = this.id,
    title = this.title,
    imageUrl = this.imageUrl,
    thumbnailImageUrl = this.thumbnailImageUrl,
    paid = this.paid,
    position = this.position,
    previewUrl = this.previewUrl,
    backgroundUrl = this.backgroundUrl,
    isFavourite = isFavourite,
    updatedAt = this.updatedAt,
    createdAt = this.createdAt
)

fun String?.toTimeStamp(): Long {
    this?.let {
        // Null gives 0; parsing uses the default time zone, ignores trailing text such as "Z", and
        // throws ParseException when the start of the string does not match the pattern.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it)?.time ?: 0
    } ?: return 0
}

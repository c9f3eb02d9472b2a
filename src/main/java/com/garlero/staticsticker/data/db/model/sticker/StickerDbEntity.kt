/*
 * Room row for one sticker, cached from the API.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * category_id is set by the mapper's caller and is what the DAO filters on; updated_at holds epoch
 * milliseconds.
 */
@Entity(tableName = "sticker")
class StickerDbEntity(@PrimaryKey val id: Int,
                      @ColumnInfo(name = "category_id") val categoryId: Int,
                      @ColumnInfo(name = "image_url") val imageUrl: String,
                      @ColumnInfo(name = "image_thumbnail_url") val thumbnailImageUrl: String,
                      @ColumnInfo(name = "updated_at") val updatedAt: Long,
                      val position: Int)

/*
 * Room row for one sticker category as cached from the API.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Dates are epoch milliseconds, 0 when absent; paid inverts the API's free flag; starred rows
 * match on id.
 */
@Entity(tableName = "sticker_category")
class StickerCategoryDbEntity(@PrimaryKey val id: Int,
        val title: String,
        @ColumnInfo(name = "image_url") val imageUrl: String,
        @ColumnInfo(name = "image_thumbnail_url") val thumbnailImageUrl: String,
        val paid: Boolean,
        val position: Int,
        @ColumnInfo(name = "preview_url") val previewUrl: String,
        @ColumnInfo(name = "background_url") val backgroundUrl: String,
        @ColumnInfo(name = "updated_at") val updatedAt: Long,
        @ColumnInfo(name = "created_at") val createdAt: Long)

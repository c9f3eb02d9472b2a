/*
 * Room row for one font, holding its asset URLs, list position, type, premium and colors flags,
 * and timestamps in epoch milliseconds. Cached and starred state live in separate tables keyed by
 * the same id.
 */
package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fonts_table")
class FontDbEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val imageUrl: String,
    val fileUrl: String,
    val backgroundUrl: String,
    val miniImageUrl: String,
    val storyImageUrl: String,
    val storyBackgroundImageUrl: String,
    val position: Int,
    val fontType: FontType,
    val premium: Boolean,
    val hasColors: Boolean,
    val updatedAt: Long,
    val createdAt: Long
)

/*
 * Row marking a sticker category as starred, keyed by category id.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "starred_sticker_category")
class StarredStickerCategory(@PrimaryKey val id: Int)

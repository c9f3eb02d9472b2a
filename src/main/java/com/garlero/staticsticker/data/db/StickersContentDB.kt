/*
 * Room database for the sticker category, starred category and sticker tables, reached through one
 * DAO.
 */
package com.garlero.staticsticker.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

/**
 * Schema version 1; with DbModule's destructive fallback, a schema change drops all cached rows.
 */
@Database(entities = [StickerCategoryDbEntity::class,
                     StarredStickerCategory::class,
                     StickerDbEntity::class],
    version = 1)
abstract class StickersContentDB : RoomDatabase() {

    abstract fun stickerDao(): StickerDao
}

/*
 * Room database for font rows and for the downloaded and starred tables, whose rows share the
 * font's id. All three tables are reached through fontDao.
 */
package com.ixnerex.fontly.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.StarredFont

@Database(entities = [FontDbEntity::class, DownloadedFont::class, StarredFont::class], version = 5)
abstract class ContentDB : RoomDatabase() {
    abstract fun fontDao(): FontsDao
}

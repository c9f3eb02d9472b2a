/*
 * Separate Room database holding only the colors table, reached through colorsDao.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixnerex.fontly.data.db.colors.model.ColorEntity

@Database(entities = [ColorEntity::class], version = 1)
abstract class ColorsDB : RoomDatabase() {
    abstract fun colorsDao(): ColorsDao
}

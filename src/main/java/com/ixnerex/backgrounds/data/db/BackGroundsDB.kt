/*
 * Declares the Room database holding the one background category table, and registers the type
 * converter so the entity's string-list column can be stored.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixnerex.backgrounds.data.db.model.BackGroundTypeConverter
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity

@Database(entities = [BackgroundCategoryDbEntity::class], version = 1, exportSchema = false)
@TypeConverters(BackGroundTypeConverter::class)
abstract class BackGroundsDB : RoomDatabase() {
    abstract fun backgroundDao(): BackgroundDao
}

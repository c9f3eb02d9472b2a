/*
 * Room database whose only table stores projects, at schema version 1. Raising the version without
 * a migration falls back to wiping the data.
 */
package com.garlero.boomerang.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity
import com.ixnerex.commonandroid.utils.CommonConverters

@Database(
    entities = [
        BoomerangProjectDbEntity::class,
    ], version = 1
)
@TypeConverters(CommonConverters::class, BoomConverters::class)
abstract class ProjectsDB : RoomDatabase() {
    abstract fun projectsDao(): ProjectsDao
}

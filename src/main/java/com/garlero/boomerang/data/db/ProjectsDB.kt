package com.garlero.boomerang.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlero.boomerang.data.entity.BoomerangProjectDbEntity

/**
 * Raising this version drops all existing project rows, because the builder falls back to
 * destructive migration.
 */
@Database(
    entities = [
        BoomerangProjectDbEntity::class,
    ], version = 1
)
abstract class ProjectsDB : RoomDatabase() {
    abstract fun projectsDao(): ProjectsDao
}

/*
 * Room database over four tables (songs, genres, custom songs and cached songs), all reached
 * through one MusicDao.
 */
package com.garlero.music.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.garlero.music.data.db.model.CachedSong
import com.garlero.music.data.db.model.CustomSong
import com.garlero.music.data.db.model.Song
import com.garlero.music.data.db.model.SongGenre

/**
 * Changing any entity's columns needs a higher version, since autoMigrations is empty.
 */
@Database(entities = [Song::class,SongGenre::class,CustomSong::class,CachedSong::class],version = 15, autoMigrations = [
])
abstract class MusicDB : RoomDatabase(){
    abstract fun musicDao(): MusicDao
}

/*
 * Dagger bindings that build the Room database file music-content.db and hand out its MusicDao.
 */
package com.garlero.music.di

import android.content.Context
import androidx.room.Room
import com.garlero.music.data.db.MusicDB
import com.garlero.music.data.db.MusicDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {

    @Provides
    fun getContentDb(@ApplicationContext appContext: Context): MusicDB =
        Room.databaseBuilder(appContext, MusicDB::class.java, "music-content.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    fun getBackgroundDao(contentDB: MusicDB): MusicDao =
        contentDB.musicDao()
}

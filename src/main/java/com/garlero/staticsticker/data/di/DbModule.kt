/*
 * Provides the Room database and its sticker DAO to Dagger.
 */
package com.garlero.staticsticker.data.di

import android.content.Context

import androidx.room.Room

import com.garlero.staticsticker.data.db.StickerDao
import com.garlero.staticsticker.data.db.StickersContentDB

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {

    /**
     * Opens stickers-content.db with the application context; the destructive fallback drops and
     * recreates the tables on a version change instead of failing.
     */
    @Provides
    fun getContentDb(@ApplicationContext appContext: Context): StickersContentDB = Room.databaseBuilder(appContext,
        StickersContentDB::class.java, "stickers-content.db")
        .fallbackToDestructiveMigration()
        .build()

    @Provides
    fun getStickerDao(contentDB: StickersContentDB): StickerDao = contentDB.stickerDao()

}

/*
 * Opens two Room databases in separate files, one for font content and one for colors, and gets
 * each DAO from its injected database, so asking for a DAO first runs the matching database
 * provider.
 */
package com.ixnerex.fontly.data.di

import android.content.Context
import androidx.room.Room
import com.ixnerex.fontly.data.db.ContentDB
import com.ixnerex.fontly.data.db.FontsDao
import com.ixnerex.fontly.data.db.colors.ColorsDB
import com.ixnerex.fontly.data.db.colors.ColorsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {

    @Provides
    fun getContentDb(@ApplicationContext appContext: Context): ContentDB {
        // If the schema version changes and no migration exists, Room drops and recreates the
        // tables, discarding cached content instead of failing.
        return Room
            .databaseBuilder(appContext, ContentDB::class.java, "fontly-content.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun getContentDao(contentDB: ContentDB): FontsDao {
        return contentDB.fontDao()
    }

    @Provides
    fun getColorsDb(@ApplicationContext appContext: Context): ColorsDB {
        return Room
            .databaseBuilder(appContext, ColorsDB::class.java, "colors-content.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun getColorsDao(contentDB: ColorsDB): ColorsDao {
        return contentDB.colorsDao()
    }
}

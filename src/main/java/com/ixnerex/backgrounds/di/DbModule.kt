/*
 * Gives Dagger the Room database for background content and the BackgroundDao it exposes, so
 * consumers get the DAO without building Room themselves.
 */
package com.ixnerex.backgrounds.di

import android.content.Context
import androidx.room.Room
import com.ixnerex.backgrounds.data.db.BackGroundsDB
import com.ixnerex.backgrounds.data.db.BackgroundDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DbModule {
    @Provides
    fun getContentDb(
        @ApplicationContext appContext: Context,
    ): BackGroundsDB {
        // If the schema version changes without a matching migration, Room drops and recreates the
        // tables, losing stored content.
        return Room.databaseBuilder(
            context = appContext,
            klass = BackGroundsDB::class.java,
            name = "backgrounds-content.db"
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * The DAO comes from whichever BackGroundsDB Dagger supplies.
     */
    @Provides
    fun getBackgroundDao(contentDB: BackGroundsDB): BackgroundDao = contentDB.backgroundDao()
}

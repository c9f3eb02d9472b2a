/*
 * Supplies the project database and its DAO to the Dagger graph. The database is built once per
 * component with both converter sets. A DAO is taken from that instance on every request.
 */
package com.garlero.boomerang.data.db

import android.content.Context
import androidx.room.Room
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.sticker.StickerLoader
import com.ixnerex.commonandroid.utils.CommonConverters
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

@Module
class DbModule {

    @Provides
    @Singleton
    fun getProjectsDb(
        @ApplicationContext appContext: Context,
        @Named("uri") stickerLoader: StickerLoader,
        resourceDrawableLoader: ResourceDrawableLoader
    ): ProjectsDB {
        // The "uri" sticker loader fills both the normal and small loader slots. With the
        // destructive fallback, a version change that has no migration wipes all stored projects.
        return Room.databaseBuilder(
            appContext,
            ProjectsDB::class.java, "boomerang-projects.db"
        )
            .fallbackToDestructiveMigration()
            .addTypeConverter(
                CommonConverters(
                    stickerLoader = stickerLoader,
                    resourceDrawableLoader = resourceDrawableLoader,
                    smallStickerLoader = stickerLoader
                )
            )
            .addTypeConverter(BoomConverters())
            .build()
    }

    @Provides
    fun getProjectsDao(projectsDB: ProjectsDB): ProjectsDao = projectsDB.projectsDao()

}

/*
 * Binds the font content repository interface to its injected implementation, kept as one instance
 * per component.
 */
package com.ixnerex.fontly.data.di

import com.ixnerex.fontly.core.repo.FontsContentRepo
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {

    @Provides
    @Singleton
    fun getFontsRepo(fontsRepoImpl: FontsContentRepoImpl): FontsContentRepo {
        return fontsRepoImpl
    }
}

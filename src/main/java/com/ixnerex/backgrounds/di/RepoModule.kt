/*
 * Binds the BackgroundContentRepo interface to BackgroundContentRepoImpl, which Dagger constructs,
 * so callers depend only on the interface.
 */
package com.ixnerex.backgrounds.di

import com.ixnerex.backgrounds.core.BackgroundContentRepo
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepoModule {
    /**
     * One repository instance is shared within the component.
     */
    @Singleton
    @Provides
    fun getBackGroundRepo(backgroundContentRepoImpl: BackgroundContentRepoImpl): BackgroundContentRepo {
        return backgroundContentRepoImpl
    }
}

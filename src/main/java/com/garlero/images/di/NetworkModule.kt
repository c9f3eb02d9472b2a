/*
 * Dagger module that supplies one shared instance of each of the Pexels and Unsplash API clients
 * and of the repositories built on them.
 */
package com.garlero.images.di

import com.garlero.images.pexels.api.PexelsApi
import com.garlero.images.pexels.api.PexelsRetrofitBuilder
import com.garlero.images.pexels.repo.IPexelsRepo
import com.garlero.images.pexels.repo.PexelsRepoImpl
import com.garlero.images.unsplash.api.UnsplashApi
import com.garlero.images.unsplash.api.UnsplashRetrofitBuilder
import com.garlero.images.unsplash.repo.IUnsplashRepo
import com.garlero.images.unsplash.repo.UnsplashRepoImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun providePexelsApi(): PexelsApi {
        // Builds the API interface implementation from the builder's configured Retrofit instance.
        return PexelsRetrofitBuilder().retrofit.create(PexelsApi::class.java)
    }

    @Provides
    @Singleton
    fun providePexelsRepo(pexelsApi: PexelsApi): IPexelsRepo {
        return PexelsRepoImpl(pexelsApi)
    }

    @Provides
    @Singleton
    fun provideUnsplashApi(): UnsplashApi {
        return UnsplashRetrofitBuilder().retrofit.create(UnsplashApi::class.java)
    }

    @Provides
    @Singleton
    fun provideUnsplashRepo(api: UnsplashApi): IUnsplashRepo {
        return UnsplashRepoImpl(api)
    }
}

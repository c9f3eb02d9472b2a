/*
 * Gives the music code its Apple API token source, backed by the remote config.
 */
package com.garlero.boomerang.di

import com.garlero.boomerang.RemoteConfig
import com.garlero.music.data.api.AppleApiTokenProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Module
class ContentModule {

    @Provides
    @Singleton
    fun provideAppleApiTokenProvider(remoteConfig: RemoteConfig): AppleApiTokenProvider {
        return object : AppleApiTokenProvider {
            /**
             * Each call collects the flow again and returns its first emitted value, suspending
             * until one arrives. It throws if the flow completes without emitting.
             */
            override suspend fun getAppleApiToken(): String =
                remoteConfig.appleApiToken.first()
        }
    }

}

/*
 * Binds the app's concrete billing, ad-usage and remote-config classes to the interfaces that
 * other code injects. Each binding is a singleton that returns the instance Dagger constructs.
 */
package com.garlero.boomerang.di

import com.garlero.apphudbuy.BillingConfig
import com.garlero.apphudbuy.FreeFeatureUsageConfig
import com.garlero.boomerang.RemoteConfig
import com.garlero.boomerang.RemoteConfigImpl
import com.garlero.boomerang.buy.BoomerangAdsConfig
import com.garlero.boomerang.buy.BoomerangBillingConfig
import com.garlero.remoteconfig.GarleroRemoteConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BuyModule {

    @Provides
    @Singleton
    fun provideAdsConfig(boomerangAdsConfig: BoomerangAdsConfig): FreeFeatureUsageConfig =
        boomerangAdsConfig

    @Provides
    @Singleton
    fun provideBillingConfig(boomerangBillingConfig: BoomerangBillingConfig): BillingConfig =
        boomerangBillingConfig

    /**
     * RemoteConfig and GarleroRemoteConfig are both served by RemoteConfigImpl.
     */
    @Provides
    @Singleton
    fun getRemoteConfig(config: RemoteConfigImpl): RemoteConfig {
        return config
    }

    /**
     * Second view of RemoteConfigImpl, for consumers that inject GarleroRemoteConfig instead of
     * the app's RemoteConfig.
     */
    @Provides
    @Singleton
    fun getRemoteGarleroConfig(config: RemoteConfigImpl): GarleroRemoteConfig {
        return config
    }
}

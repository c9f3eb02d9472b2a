/*
 * Provides one app-wide injected free-feature usage config backed by remote config, adding nothing
 * of its own.
 */
package com.garlero.boomerang.buy

import com.garlero.apphudbuy.FreeFeatureUsageConfig
import com.garlero.remoteconfig.GarleroRemoteConfig

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BoomerangAdsConfig @Inject constructor(remoteConfig: GarleroRemoteConfig):
    FreeFeatureUsageConfig(remoteConfig)

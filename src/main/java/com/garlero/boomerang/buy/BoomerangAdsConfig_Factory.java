/*
 * Builds a BoomerangAdsConfig from a GarleroRemoteConfig. The factory keeps the provider passed to
 * create() or to the constructor, and each get() asks that provider for a config and hands it to
 * newInstance, so every call yields a new BoomerangAdsConfig.
 */
package com.garlero.boomerang.buy;

import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoomerangAdsConfig_Factory implements Factory<BoomerangAdsConfig> {
  private final Provider<GarleroRemoteConfig> remoteConfigProvider;

  public BoomerangAdsConfig_Factory(Provider<GarleroRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public BoomerangAdsConfig get() {
    // The provider is queried on each call, so whether separate configs share one remote config
    // depends on how that provider is scoped.
    return newInstance(remoteConfigProvider.get());
  }

  public static BoomerangAdsConfig_Factory create(
      Provider<GarleroRemoteConfig> remoteConfigProvider) {
    return new BoomerangAdsConfig_Factory(remoteConfigProvider);
  }

  /**
   * Direct construction path that skips the provider, for callers already holding a
   * GarleroRemoteConfig.
   */
  public static BoomerangAdsConfig newInstance(GarleroRemoteConfig remoteConfig) {
    return new BoomerangAdsConfig(remoteConfig);
  }
}

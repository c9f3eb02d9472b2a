/*
 * Builds a BoomerangBillingConfig from a GarleroRemoteConfig. create() or the constructor stores a
 * provider, and each get() pulls a remote config from it and passes it to newInstance, so every
 * call returns a new BoomerangBillingConfig.
 */
package com.garlero.boomerang.buy;

import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoomerangBillingConfig_Factory implements Factory<BoomerangBillingConfig> {
  private final Provider<GarleroRemoteConfig> remoteConfigProvider;

  public BoomerangBillingConfig_Factory(Provider<GarleroRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public BoomerangBillingConfig get() {
    // A new billing config is built on every get(), even when the provider returns the same remote
    // config.
    return newInstance(remoteConfigProvider.get());
  }

  public static BoomerangBillingConfig_Factory create(
      Provider<GarleroRemoteConfig> remoteConfigProvider) {
    return new BoomerangBillingConfig_Factory(remoteConfigProvider);
  }

  public static BoomerangBillingConfig newInstance(GarleroRemoteConfig remoteConfig) {
    return new BoomerangBillingConfig(remoteConfig);
  }
}

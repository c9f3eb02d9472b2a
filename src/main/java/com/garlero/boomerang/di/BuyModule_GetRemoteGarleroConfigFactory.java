package com.garlero.boomerang.di;

import com.garlero.boomerang.RemoteConfigImpl;
import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the GarleroRemoteConfig view from the same RemoteConfigImpl provider the RemoteConfig
 * factory uses.
 */
public final class BuyModule_GetRemoteGarleroConfigFactory implements Factory<GarleroRemoteConfig> {
  private final BuyModule module;

  private final Provider<RemoteConfigImpl> configProvider;

  public BuyModule_GetRemoteGarleroConfigFactory(BuyModule module,
      Provider<RemoteConfigImpl> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public GarleroRemoteConfig get() {
    // A fresh configProvider.get() on each call; whether it yields one shared instance depends on
    // how that provider is scoped.
    return getRemoteGarleroConfig(module, configProvider.get());
  }

  public static BuyModule_GetRemoteGarleroConfigFactory create(BuyModule module,
      Provider<RemoteConfigImpl> configProvider) {
    return new BuyModule_GetRemoteGarleroConfigFactory(module, configProvider);
  }

  public static GarleroRemoteConfig getRemoteGarleroConfig(BuyModule instance,
      RemoteConfigImpl config) {
    // Throws if the module returns null, so consumers never receive a null GarleroRemoteConfig.
    return Preconditions.checkNotNullFromProvides(instance.getRemoteGarleroConfig(config));
  }
}

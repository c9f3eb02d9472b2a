/*
 * Supplies RemoteConfig to the dependency graph by passing a RemoteConfigImpl through
 * BuyModule.getRemoteConfig. Code that asks for RemoteConfig receives whatever that module method
 * returns for the implementation.
 */
package com.garlero.boomerang.di;

import com.garlero.boomerang.RemoteConfig;
import com.garlero.boomerang.RemoteConfigImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyModule_GetRemoteConfigFactory implements Factory<RemoteConfig> {
  private final BuyModule module;

  private final Provider<RemoteConfigImpl> configProvider;

  public BuyModule_GetRemoteConfigFactory(BuyModule module,
      Provider<RemoteConfigImpl> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public RemoteConfig get() {
    // Asks configProvider again on each call, so whether one instance is shared depends on that
    // provider's scope.
    return getRemoteConfig(module, configProvider.get());
  }

  public static BuyModule_GetRemoteConfigFactory create(BuyModule module,
      Provider<RemoteConfigImpl> configProvider) {
    return new BuyModule_GetRemoteConfigFactory(module, configProvider);
  }

  public static RemoteConfig getRemoteConfig(BuyModule instance, RemoteConfigImpl config) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.getRemoteConfig(config));
  }
}

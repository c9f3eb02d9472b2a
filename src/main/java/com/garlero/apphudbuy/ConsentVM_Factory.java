/*
 * Builds a ConsentVM from an Application and a FreeFeatureUsageConfig. get() resolves both
 * Providers at call time and forwards them to newInstance, the one place the constructor runs, so
 * each get() yields a new view model.
 */
package com.garlero.apphudbuy;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentVM_Factory implements Factory<ConsentVM> {
  private final Provider<Application> appProvider;

  private final Provider<FreeFeatureUsageConfig> adsConfigProvider;

  public ConsentVM_Factory(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    this.appProvider = appProvider;
    this.adsConfigProvider = adsConfigProvider;
  }

  @Override
  public ConsentVM get() {
    return newInstance(appProvider.get(), adsConfigProvider.get());
  }

  public static ConsentVM_Factory create(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    return new ConsentVM_Factory(appProvider, adsConfigProvider);
  }

  /**
   * Static entry point lets other code build the view model with explicit values, without going
   * through the providers.
   */
  public static ConsentVM newInstance(Application app, FreeFeatureUsageConfig adsConfig) {
    return new ConsentVM(app, adsConfig);
  }
}

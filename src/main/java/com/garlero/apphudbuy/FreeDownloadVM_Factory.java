/*
 * Builds a FreeDownloadVM from an Application and a FreeFeatureUsageConfig, the same two
 * dependencies ConsentVM_Factory takes. get() resolves both Providers on each call and passes them
 * to newInstance, so every call returns a new view model.
 */
package com.garlero.apphudbuy;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreeDownloadVM_Factory implements Factory<FreeDownloadVM> {
  private final Provider<Application> appProvider;

  private final Provider<FreeFeatureUsageConfig> adsConfigProvider;

  public FreeDownloadVM_Factory(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    this.appProvider = appProvider;
    this.adsConfigProvider = adsConfigProvider;
  }

  @Override
  public FreeDownloadVM get() {
    return newInstance(appProvider.get(), adsConfigProvider.get());
  }

  public static FreeDownloadVM_Factory create(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    return new FreeDownloadVM_Factory(appProvider, adsConfigProvider);
  }

  public static FreeDownloadVM newInstance(Application app, FreeFeatureUsageConfig adsConfig) {
    // Sole constructor call; keep its argument order in step with FreeDownloadVM's constructor.
    return new FreeDownloadVM(app, adsConfig);
  }
}

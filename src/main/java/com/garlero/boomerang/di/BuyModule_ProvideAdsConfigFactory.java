/*
 * Exposes BoomerangAdsConfig as a FreeFeatureUsageConfig. get() fetches a BoomerangAdsConfig from
 * its provider and lets BuyModule.provideAdsConfig turn it into the returned
 * FreeFeatureUsageConfig, then rejects a null result.
 */
package com.garlero.boomerang.di;

import com.garlero.apphudbuy.FreeFeatureUsageConfig;
import com.garlero.boomerang.buy.BoomerangAdsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyModule_ProvideAdsConfigFactory implements Factory<FreeFeatureUsageConfig> {
  private final BuyModule module;

  private final Provider<BoomerangAdsConfig> boomerangAdsConfigProvider;

  public BuyModule_ProvideAdsConfigFactory(BuyModule module,
      Provider<BoomerangAdsConfig> boomerangAdsConfigProvider) {
    this.module = module;
    this.boomerangAdsConfigProvider = boomerangAdsConfigProvider;
  }

  @Override
  public FreeFeatureUsageConfig get() {
    return provideAdsConfig(module, boomerangAdsConfigProvider.get());
  }

  /**
   * Static entry point for wiring the graph. It only stores the module and provider, and nothing
   * is resolved until get().
   */
  public static BuyModule_ProvideAdsConfigFactory create(BuyModule module,
      Provider<BoomerangAdsConfig> boomerangAdsConfigProvider) {
    return new BuyModule_ProvideAdsConfigFactory(module, boomerangAdsConfigProvider);
  }

  public static FreeFeatureUsageConfig provideAdsConfig(BuyModule instance,
      BoomerangAdsConfig boomerangAdsConfig) {
    // A null from provideAdsConfig throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsConfig(boomerangAdsConfig));
  }
}

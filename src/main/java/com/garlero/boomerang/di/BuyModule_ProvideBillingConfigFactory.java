/*
 * Maps BoomerangBillingConfig to the BillingConfig type that billing code asks for. Each get()
 * resolves a BoomerangBillingConfig from the provider, hands it to BuyModule.provideBillingConfig
 * and returns the non-null result.
 */
package com.garlero.boomerang.di;

import com.garlero.apphudbuy.BillingConfig;
import com.garlero.boomerang.buy.BoomerangBillingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyModule_ProvideBillingConfigFactory implements Factory<BillingConfig> {
  private final BuyModule module;

  private final Provider<BoomerangBillingConfig> boomerangBillingConfigProvider;

  public BuyModule_ProvideBillingConfigFactory(BuyModule module,
      Provider<BoomerangBillingConfig> boomerangBillingConfigProvider) {
    // The module instance is kept so that the non-static provideBillingConfig can be called on it.
    this.module = module;
    this.boomerangBillingConfigProvider = boomerangBillingConfigProvider;
  }

  @Override
  public BillingConfig get() {
    return provideBillingConfig(module, boomerangBillingConfigProvider.get());
  }

  public static BuyModule_ProvideBillingConfigFactory create(BuyModule module,
      Provider<BoomerangBillingConfig> boomerangBillingConfigProvider) {
    return new BuyModule_ProvideBillingConfigFactory(module, boomerangBillingConfigProvider);
  }

  public static BillingConfig provideBillingConfig(BuyModule instance,
      BoomerangBillingConfig boomerangBillingConfig) {
    // Static so callers that already hold the module and config can skip the provider; throws on a
    // null result.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingConfig(boomerangBillingConfig));
  }
}

/*
 * Builds an ApphudBillingViewModel from four injected dependencies: a Context, a BillingConfig, an
 * ApphudWrapper and a paywall converter. The instance method get() resolves each Provider at call
 * time and hands the results to the static newInstance, which is the only place the constructor is
 * called. create() just wraps the four providers, so building the factory itself looks up no
 * dependencies.
 */
package com.garlero.apphudbuy;

import android.content.Context;

import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper;
import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApphudBillingViewModel_Factory implements Factory<ApphudBillingViewModel> {
  /**
   * Providers are held instead of values so nothing is resolved until get() runs.
   */
  private final Provider<Context> appProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<ApphudWrapper> apphudWrapperProvider;

  private final Provider<ApphudPaywalltoPayWallDataConverter> apphudPaywalltoPayWallDataConverterProvider;

  public ApphudBillingViewModel_Factory(Provider<Context> appProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<ApphudWrapper> apphudWrapperProvider,
      Provider<ApphudPaywalltoPayWallDataConverter> apphudPaywalltoPayWallDataConverterProvider) {
    this.appProvider = appProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.apphudWrapperProvider = apphudWrapperProvider;
    this.apphudPaywalltoPayWallDataConverterProvider = apphudPaywalltoPayWallDataConverterProvider;
  }

  @Override
  public ApphudBillingViewModel get() {
    // Each call pulls all four providers in constructor order and returns a new view model;
    // whether the dependencies themselves are shared depends on how each Provider is bound.
    return newInstance(appProvider.get(), billingConfigProvider.get(), apphudWrapperProvider.get(), apphudPaywalltoPayWallDataConverterProvider.get());
  }

  public static ApphudBillingViewModel_Factory create(Provider<Context> appProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<ApphudWrapper> apphudWrapperProvider,
      Provider<ApphudPaywalltoPayWallDataConverter> apphudPaywalltoPayWallDataConverterProvider) {
    return new ApphudBillingViewModel_Factory(appProvider, billingConfigProvider, apphudWrapperProvider, apphudPaywalltoPayWallDataConverterProvider);
  }

  public static ApphudBillingViewModel newInstance(Context app, BillingConfig billingConfig,
      ApphudWrapper apphudWrapper, ApphudPaywalltoPayWallDataConverter converter) {
    return new ApphudBillingViewModel(app, billingConfig, apphudWrapper, converter);
  }
}

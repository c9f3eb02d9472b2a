/*
 * Builds a BaseBillingVm from a Context, a BillingConfig and an ApphudWrapper. get() resolves the
 * three Providers when called and passes them to the static newInstance, the single call site of
 * the constructor. create() only stores the providers, so building the factory triggers no
 * dependency lookups.
 */
package com.garlero.apphudbuy;

import android.content.Context;

import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseBillingVm_Factory implements Factory<BaseBillingVm> {
  private final Provider<Context> appProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<ApphudWrapper> apphudWrapperProvider;

  public BaseBillingVm_Factory(Provider<Context> appProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<ApphudWrapper> apphudWrapperProvider) {
    this.appProvider = appProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.apphudWrapperProvider = apphudWrapperProvider;
  }

  @Override
  public BaseBillingVm get() {
    // Argument order must match BaseBillingVm's constructor; each call returns a fresh view model.
    return newInstance(appProvider.get(), billingConfigProvider.get(), apphudWrapperProvider.get());
  }

  public static BaseBillingVm_Factory create(Provider<Context> appProvider,
      Provider<BillingConfig> billingConfigProvider,
      Provider<ApphudWrapper> apphudWrapperProvider) {
    return new BaseBillingVm_Factory(appProvider, billingConfigProvider, apphudWrapperProvider);
  }

  public static BaseBillingVm newInstance(Context app, BillingConfig billingConfig,
      ApphudWrapper apphudWrapper) {
    return new BaseBillingVm(app, billingConfig, apphudWrapper);
  }
}

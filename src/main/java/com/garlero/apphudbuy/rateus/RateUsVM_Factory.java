/*
 * Builds RateUsVM view models for Dagger from two providers, one for the Application and one for
 * the RateUsTrigger. create and the constructor only store the providers; both are asked for
 * values when get runs, and each get returns a new RateUsVM.
 */
package com.garlero.apphudbuy.rateus;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RateUsVM_Factory implements Factory<RateUsVM> {
  private final Provider<Application> appProvider;

  private final Provider<RateUsTrigger> rateUsTriggerProvider;

  public RateUsVM_Factory(Provider<Application> appProvider,
      Provider<RateUsTrigger> rateUsTriggerProvider) {
    this.appProvider = appProvider;
    this.rateUsTriggerProvider = rateUsTriggerProvider;
  }

  @Override
  public RateUsVM get() {
    // Java evaluates arguments left to right, so the Application is obtained before the trigger.
    return newInstance(appProvider.get(), rateUsTriggerProvider.get());
  }

  public static RateUsVM_Factory create(Provider<Application> appProvider,
      Provider<RateUsTrigger> rateUsTriggerProvider) {
    return new RateUsVM_Factory(appProvider, rateUsTriggerProvider);
  }

  public static RateUsVM newInstance(Application app, RateUsTrigger rateUsTrigger) {
    return new RateUsVM(app, rateUsTrigger);
  }
}

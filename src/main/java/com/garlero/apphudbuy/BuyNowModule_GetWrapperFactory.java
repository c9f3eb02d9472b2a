/*
 * Exposes ApphudWrapper by passing an ApphudWrapperImpl, resolved from googleProvider on each
 * get(), to the BuyNowModule instance's getWrapper. The static getWrapper wraps that call in a
 * non-null check.
 */
package com.garlero.apphudbuy;

import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper;
import com.garlero.apphudbuy.apphudwrapper.impl.ApphudWrapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyNowModule_GetWrapperFactory implements Factory<ApphudWrapper> {
  private final BuyNowModule module;

  private final Provider<ApphudWrapperImpl> googleProvider;

  public BuyNowModule_GetWrapperFactory(BuyNowModule module,
      Provider<ApphudWrapperImpl> googleProvider) {
    this.module = module;
    this.googleProvider = googleProvider;
  }

  @Override
  public ApphudWrapper get() {
    return getWrapper(module, googleProvider.get());
  }

  public static BuyNowModule_GetWrapperFactory create(BuyNowModule module,
      Provider<ApphudWrapperImpl> googleProvider) {
    return new BuyNowModule_GetWrapperFactory(module, googleProvider);
  }

  public static ApphudWrapper getWrapper(BuyNowModule instance, ApphudWrapperImpl google) {
    // A null from the module method ends in a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.getWrapper(google));
  }
}

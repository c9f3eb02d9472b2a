/*
 * Exposes ApphudPaywalltoPayWallDataConverter by asking a BuyNowModule instance to turn an
 * ApphudPaywalltoPaywallDataConverterImpl into the interface type. get() resolves the
 * implementation from googleProvider, then the static getConverter calls the module and rejects a
 * null result.
 */
package com.garlero.apphudbuy;

import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter;
import com.garlero.apphudbuy.domain.converter.impl.ApphudPaywalltoPaywallDataConverterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BuyNowModule_GetConverterFactory implements Factory<ApphudPaywalltoPayWallDataConverter> {
  /**
   * Kept as an object because getConverter is an instance method on the module.
   */
  private final BuyNowModule module;

  private final Provider<ApphudPaywalltoPaywallDataConverterImpl> googleProvider;

  public BuyNowModule_GetConverterFactory(BuyNowModule module,
      Provider<ApphudPaywalltoPaywallDataConverterImpl> googleProvider) {
    this.module = module;
    this.googleProvider = googleProvider;
  }

  @Override
  public ApphudPaywalltoPayWallDataConverter get() {
    return getConverter(module, googleProvider.get());
  }

  public static BuyNowModule_GetConverterFactory create(BuyNowModule module,
      Provider<ApphudPaywalltoPaywallDataConverterImpl> googleProvider) {
    return new BuyNowModule_GetConverterFactory(module, googleProvider);
  }

  public static ApphudPaywalltoPayWallDataConverter getConverter(BuyNowModule instance,
      ApphudPaywalltoPaywallDataConverterImpl google) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.getConverter(google));
  }
}

/*
 * Wraps BuyNowRequestPremiumContentVM_HiltModules.KeyModule.provide() as a Factory<String> with a
 * non-null check; since it has no state, create() returns a single instance built on first use by
 * InstanceHolder.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The module returns a literal, so this null check cannot fail.
    return Preconditions.checkNotNullFromProvides(BuyNowRequestPremiumContentVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory();
  }
}

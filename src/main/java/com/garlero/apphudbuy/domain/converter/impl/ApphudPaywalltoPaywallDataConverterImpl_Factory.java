/*
 * Supplies ApphudPaywalltoPaywallDataConverterImpl objects to Dagger. The converter takes no
 * arguments, so the factory has no fields and one shared factory is enough, while get still builds
 * a new converter on every call.
 */
package com.garlero.apphudbuy.domain.converter.impl;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApphudPaywalltoPaywallDataConverterImpl_Factory implements Factory<ApphudPaywalltoPaywallDataConverterImpl> {
  @Override
  public ApphudPaywalltoPaywallDataConverterImpl get() {
    return newInstance();
  }

  public static ApphudPaywalltoPaywallDataConverterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApphudPaywalltoPaywallDataConverterImpl newInstance() {
    return new ApphudPaywalltoPaywallDataConverterImpl();
  }

  // The JVM initializes this nested class once, on the first create call, so INSTANCE is built
  // lazily without explicit locking.
  private static final class InstanceHolder {
    private static final ApphudPaywalltoPaywallDataConverterImpl_Factory INSTANCE = new ApphudPaywalltoPaywallDataConverterImpl_Factory();
  }
}

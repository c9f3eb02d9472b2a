/*
 * Supplies RateUsTrigger objects to Dagger: create returns one factory held in a lazily loaded
 * holder class, and each get constructs a fresh RateUsTrigger with no arguments.
 */
package com.garlero.apphudbuy.rateus;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RateUsTrigger_Factory implements Factory<RateUsTrigger> {
  @Override
  public RateUsTrigger get() {
    return newInstance();
  }

  public static RateUsTrigger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RateUsTrigger newInstance() {
    return new RateUsTrigger();
  }

  private static final class InstanceHolder {
    private static final RateUsTrigger_Factory INSTANCE = new RateUsTrigger_Factory();
  }
}

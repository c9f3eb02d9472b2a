/*
 * Wraps RateUsVM_HiltModules.KeyModule.provide as a Dagger Factory of String; one factory is
 * shared through a lazy holder, and both get and the static provide return the module's key.
 */
package com.garlero.apphudbuy.rateus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RateUsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RateUsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(RateUsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RateUsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RateUsVM_HiltModules_KeyModule_ProvideFactory();
  }
}

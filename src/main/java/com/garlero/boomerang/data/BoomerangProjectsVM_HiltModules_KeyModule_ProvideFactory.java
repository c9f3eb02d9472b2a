/*
 * Exposes the view-model key string from BoomerangProjectsVM_HiltModules.KeyModule as a Factory.
 * create() returns one shared instance, and get() and provide() both read the key through the
 * module.
 */
package com.garlero.boomerang.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // reaches the set.
    return Preconditions.checkNotNullFromProvides(BoomerangProjectsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory();
  }
}

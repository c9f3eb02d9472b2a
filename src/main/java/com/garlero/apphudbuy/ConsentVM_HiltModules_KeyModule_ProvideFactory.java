/*
 * Serves the class-name string from ConsentVM_HiltModules.KeyModule through Factory<String>,
 * checking it for null; because the factory has no fields, create() returns one instance made on
 * first use by InstanceHolder.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsentVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConsentVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConsentVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConsentVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentVM_HiltModules_KeyModule_ProvideFactory();
  }
}

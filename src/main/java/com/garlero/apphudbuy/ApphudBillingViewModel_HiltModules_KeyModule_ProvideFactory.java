/*
 * Supplies the class-name key from ApphudBillingViewModel_HiltModules.KeyModule as a
 * Factory<String>; get() and provide() both go through the module method and a non-null check, and
 * create() returns one shared instance.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ApphudBillingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class delays building the shared factory until create() is first called; the JVM
   * initializes it once.
   */
  private static final class InstanceHolder {
    private static final ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's fixed ColorsVM key string as a factory. The factory holds no state, so
 * create() always returns one shared instance.
 */
package com.ixnerex.fontly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ColorsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ColorsVM_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is first loaded on the first create() call, and the JVM then builds INSTANCE
   * exactly once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ColorsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ColorsVM_HiltModules_KeyModule_ProvideFactory();
  }
}

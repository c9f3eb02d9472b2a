/*
 * Provides the BackgroundVm key string through one shared factory. create() returns a singleton
 * held in InstanceHolder, and get() forwards to provide, which reads KeyModule.provide with a null
 * check.
 */
package com.ixnerex.backgrounds.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BackgroundVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BackgroundVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BackgroundVm_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when create() first touches this class, and class
   * initialization covers concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final BackgroundVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackgroundVm_HiltModules_KeyModule_ProvideFactory();
  }
}

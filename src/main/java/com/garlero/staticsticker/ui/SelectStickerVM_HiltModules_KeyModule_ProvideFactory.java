/*
 * Wraps SelectStickerVM_HiltModules.KeyModule.provide as a stateless Factory of the
 * SelectStickerVM key string, shared through one lazily created instance.
 */
package com.garlero.staticsticker.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectStickerVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectStickerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The key string is a constant, but it still goes through the same null check as every other
   * provided value.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectStickerVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectStickerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectStickerVM_HiltModules_KeyModule_ProvideFactory();
  }
}

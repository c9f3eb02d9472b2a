package com.garlero.staticsticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StickerVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StickerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null key from KeyModule is rejected here before it is placed in the key set.
    return Preconditions.checkNotNullFromProvides(StickerVM_HiltModules.KeyModule.provide());
  }

  /**
   * Stateless factory, so one lazily created shared instance is reused.
   */
  private static final class InstanceHolder {
    private static final StickerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new StickerVM_HiltModules_KeyModule_ProvideFactory();
  }
}

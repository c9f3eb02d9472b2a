/*
 * Dagger factory that returns the key string from KeyModule.provide and fails if that call returns
 * null. It keeps no state, so create always returns one shared instance.
 */
package com.garlero.choosesticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StickerChooseViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only when create first runs, so the single instance is built lazily
   * during class initialization.
   */
  private static final class InstanceHolder {
    private static final StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

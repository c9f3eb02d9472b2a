/*
 * Supplies the BoomerangEditorVM key string through a stateless factory, so one shared instance
 * serves every caller.
 */
package com.garlero.boomerang.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BoomerangEditorVM_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes the holder class on first access, so INSTANCE is created lazily and only
   * once, without locking.
   */
  private static final class InstanceHolder {
    private static final BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes KeyModule's view-model name as a Dagger Factory of String; create returns one shared
 * instance, and get forwards to provide.
 */
package com.garlero.music.ui.compose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectMusicVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectMusicVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the provides method returns null; here that method returns
   * a constant, so the check passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectMusicVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectMusicVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectMusicVM_HiltModules_KeyModule_ProvideFactory();
  }
}

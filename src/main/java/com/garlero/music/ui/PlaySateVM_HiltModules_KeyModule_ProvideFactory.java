/*
 * Wraps PlaySateVM_HiltModules.KeyModule.provide in a Dagger Factory of String. The factory is
 * stateless, so create hands out a single instance from InstanceHolder, created on first use.
 * provide rejects a null key through checkNotNullFromProvides.
 */
package com.garlero.music.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaySateVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlaySateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlaySateVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlaySateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaySateVM_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes ChooseTrackVM_HiltModules.KeyModule.provide as a Dagger Factory of String. create
 * returns one shared instance held in the InstanceHolder class, which the JVM initializes on first
 * access. Both get and provide route through a non-null check on the key string.
 */
package com.garlero.music.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseTrackVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseTrackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChooseTrackVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChooseTrackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseTrackVM_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes ChooseMediaVM_HiltModules.KeyModule.provide() as a Dagger Factory of String. create()
 * returns one shared instance, and get() delegates to the static provide().
 */
package com.garlero.choosemedia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseMediaVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseMediaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so null never reaches the
    // key set.
    return Preconditions.checkNotNullFromProvides(ChooseMediaVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChooseMediaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseMediaVM_HiltModules_KeyModule_ProvideFactory();
  }
}

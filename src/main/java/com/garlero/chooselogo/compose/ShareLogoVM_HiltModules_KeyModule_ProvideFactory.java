/*
 * Wraps KeyModule.provide() as a Dagger Factory of String. create() returns one shared instance,
 * and both get() and the static provide() return the ShareLogoVM class-name key.
 */
package com.garlero.chooselogo.compose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareLogoVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareLogoVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so null never reaches the
    // key set.
    return Preconditions.checkNotNullFromProvides(ShareLogoVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ShareLogoVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareLogoVM_HiltModules_KeyModule_ProvideFactory();
  }
}

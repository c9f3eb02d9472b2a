/*
 * Exposes KeyModule's fixed FontsVM key string through a stateless factory. A lazily created
 * holder instance is shared by every create() call, and the null check guards the module's return.
 */
package com.ixnerex.fontly;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FontsVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FontsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FontsVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FontsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FontsVM_HiltModules_KeyModule_ProvideFactory();
  }
}

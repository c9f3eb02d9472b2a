/*
 * Wraps TextEditVM_HiltModules.KeyModule.provide as a stateless Factory of the TextEditVM key
 * string, shared through one lazily created instance.
 */
package com.garlero.textedit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextEditVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TextEditVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key string is a constant, but it still goes through the null check applied to every
    // provided value.
    return Preconditions.checkNotNullFromProvides(TextEditVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TextEditVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TextEditVM_HiltModules_KeyModule_ProvideFactory();
  }
}

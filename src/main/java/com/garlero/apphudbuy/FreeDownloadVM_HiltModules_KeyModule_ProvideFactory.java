/*
 * Returns the class-name string from FreeDownloadVM_HiltModules.KeyModule as a Factory<String>
 * after a non-null check; create() hands out a single stateless instance that InstanceHolder
 * builds when first needed.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FreeDownloadVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FreeDownloadVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FreeDownloadVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FreeDownloadVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeDownloadVM_HiltModules_KeyModule_ProvideFactory();
  }
}

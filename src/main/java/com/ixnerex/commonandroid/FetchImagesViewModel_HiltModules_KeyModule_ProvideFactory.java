/*
 * Supplies the FetchImagesViewModel key string. create() hands out one lazily created shared
 * factory from InstanceHolder, and get() forwards to the static provide, which reads
 * KeyModule.provide and null-checks it.
 */
package com.ixnerex.commonandroid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // KeyModule.provide returns a string literal, so this check passes. It keeps the same contract
    // as the other provider methods.
    return Preconditions.checkNotNullFromProvides(FetchImagesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

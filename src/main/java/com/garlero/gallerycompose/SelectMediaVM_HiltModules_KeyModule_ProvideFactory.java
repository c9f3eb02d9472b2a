package com.garlero.gallerycompose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SelectMediaVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Shares one stateless instance, created lazily through the holder class.
  public static SelectMediaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the provided key string is null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectMediaVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectMediaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectMediaVM_HiltModules_KeyModule_ProvideFactory();
  }
}

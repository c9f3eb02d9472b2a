package com.garlero.images.unsplash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnsplashVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Shares one stateless instance, created lazily through the holder class.
  public static UnsplashVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the provided key string is null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UnsplashVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UnsplashVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnsplashVm_HiltModules_KeyModule_ProvideFactory();
  }
}

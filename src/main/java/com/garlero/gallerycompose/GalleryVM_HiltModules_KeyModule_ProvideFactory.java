package com.garlero.gallerycompose;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GalleryVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  // Shares one stateless instance, created lazily through the holder class.
  public static GalleryVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Throws if the provided key string is null.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GalleryVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GalleryVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryVM_HiltModules_KeyModule_ProvideFactory();
  }
}

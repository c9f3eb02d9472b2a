/*
 * Turns KeyModule.provide() into a Dagger Factory of String. get() and the static provide() both
 * return the CropImgVM key string. checkNotNullFromProvides throws if the module method returns
 * null. One factory instance, held in a nested class, serves every create() call.
 */
package com.garlero.imagecrop.nav;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CropImgVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CropImgVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Each call reaches the module method again. Nothing is cached here, so the result is whatever
    // the module returns at that moment.
    return Preconditions.checkNotNullFromProvides(CropImgVM_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CropImgVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new CropImgVM_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies CropImgVM objects to Dagger. One shared factory serves every request, and each get()
 * builds a fresh view model that takes no dependencies.
 */
package com.garlero.imagecrop.nav;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CropImgVM_Factory implements Factory<CropImgVM> {
  @Override
  public CropImgVM get() {
    return newInstance();
  }

  public static CropImgVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CropImgVM newInstance() {
    return new CropImgVM();
  }

  // The JVM initializes this holder only when create() first reads it, so the single factory
  // instance is made lazily.
  private static final class InstanceHolder {
    private static final CropImgVM_Factory INSTANCE = new CropImgVM_Factory();
  }
}

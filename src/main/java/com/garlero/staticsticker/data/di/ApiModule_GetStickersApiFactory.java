/*
 * Adapts ApiModule.getStickersApi to Dagger's Factory interface, so that each get call asks the
 * held module for a StickerApi and fails right away if the module returns null.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.data.api.StickerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetStickersApiFactory implements Factory<StickerApi> {
  private final ApiModule module;

  public ApiModule_GetStickersApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public StickerApi get() {
    return getStickersApi(module);
  }

  public static ApiModule_GetStickersApiFactory create(ApiModule module) {
    return new ApiModule_GetStickersApiFactory(module);
  }

  public static StickerApi getStickersApi(ApiModule instance) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so the null never
    // reaches the classes that consume StickerApi.
    return Preconditions.checkNotNullFromProvides(instance.getStickersApi());
  }
}

/*
 * Hands Dagger a ColorsApi by forwarding each get() to the ApiModule it holds; nothing is cached,
 * so each call asks the module anew.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.ColorsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetColorsApiFactory implements Factory<ColorsApi> {
  private final ApiModule module;

  public ApiModule_GetColorsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ColorsApi get() {
    return getColorsApi(module);
  }

  public static ApiModule_GetColorsApiFactory create(ApiModule module) {
    return new ApiModule_GetColorsApiFactory(module);
  }

  public static ColorsApi getColorsApi(ApiModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.getColorsApi());
  }
}

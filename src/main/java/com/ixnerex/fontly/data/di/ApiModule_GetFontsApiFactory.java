/*
 * Hands Dagger a FontsApi by forwarding each get() to the held ApiModule's getFontsApi(); nothing
 * is cached, so each call asks the module anew.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.FontsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetFontsApiFactory implements Factory<FontsApi> {
  private final ApiModule module;

  public ApiModule_GetFontsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public FontsApi get() {
    return getFontsApi(module);
  }

  public static ApiModule_GetFontsApiFactory create(ApiModule module) {
    return new ApiModule_GetFontsApiFactory(module);
  }

  public static FontsApi getFontsApi(ApiModule instance) {
    // A null from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getFontsApi());
  }
}

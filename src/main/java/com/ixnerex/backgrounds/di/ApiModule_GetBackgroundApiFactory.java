/*
 * Supplies BackgroundApi by asking the ApiModule held since construction; get() and the static
 * getBackgroundApi share that one path.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.data.api.BackgroundApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetBackgroundApiFactory implements Factory<BackgroundApi> {
  private final ApiModule module;

  public ApiModule_GetBackgroundApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BackgroundApi get() {
    return getBackgroundApi(module);
  }

  public static ApiModule_GetBackgroundApiFactory create(ApiModule module) {
    return new ApiModule_GetBackgroundApiFactory(module);
  }

  public static BackgroundApi getBackgroundApi(ApiModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null api never reaches dependents.
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundApi());
  }
}

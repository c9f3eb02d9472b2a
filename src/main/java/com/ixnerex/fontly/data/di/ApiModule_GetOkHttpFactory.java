/*
 * Hands Dagger the OkHttpClient built by the held ApiModule, calling getOkHttp() afresh on each
 * get() with no caching in this class.
 */
package com.ixnerex.fontly.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ApiModule_GetOkHttpFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_GetOkHttpFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return getOkHttp(module);
  }

  public static ApiModule_GetOkHttpFactory create(ApiModule module) {
    return new ApiModule_GetOkHttpFactory(module);
  }

  public static OkHttpClient getOkHttp(ApiModule instance) {
    // Rejects a null client from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getOkHttp());
  }
}

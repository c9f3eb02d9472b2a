/*
 * Exposes NetworkModule.providePexelsApi() as a Dagger Factory tied to one module object. Every
 * get() calls the module method again, and this class keeps no copy of the result.
 * checkNotNullFromProvides throws instead of passing a null API on.
 */
package com.garlero.images.di;

import com.garlero.images.pexels.api.PexelsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvidePexelsApiFactory implements Factory<PexelsApi> {
  // The module whose provider method is called. The constructor and create() only store it and
  // call nothing on it.
  private final NetworkModule module;

  public NetworkModule_ProvidePexelsApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PexelsApi get() {
    return providePexelsApi(module);
  }

  public static NetworkModule_ProvidePexelsApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvidePexelsApiFactory(module);
  }

  public static PexelsApi providePexelsApi(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePexelsApi());
  }
}

/*
 * Exposes NetworkModule.provideUnsplashApi() as a Dagger Factory bound to a single module object.
 * Each get() runs the module method again, and this class does no caching.
 * checkNotNullFromProvides throws instead of returning a null UnsplashApi.
 */
package com.garlero.images.di;

import com.garlero.images.unsplash.api.UnsplashApi;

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
public final class NetworkModule_ProvideUnsplashApiFactory implements Factory<UnsplashApi> {
  // The module whose provideUnsplashApi() is invoked. Storing it here calls nothing, so building
  // the factory does not create an API.
  private final NetworkModule module;

  public NetworkModule_ProvideUnsplashApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public UnsplashApi get() {
    return provideUnsplashApi(module);
  }

  public static NetworkModule_ProvideUnsplashApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideUnsplashApiFactory(module);
  }

  public static UnsplashApi provideUnsplashApi(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnsplashApi());
  }
}

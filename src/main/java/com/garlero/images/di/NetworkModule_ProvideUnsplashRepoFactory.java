/*
 * Produces an IUnsplashRepo by taking an UnsplashApi from its provider and handing it to
 * NetworkModule.provideUnsplashRepo(). The provider is queried on each get(). Sharing an API
 * object across repositories therefore depends on that provider's scope. If the module method
 * returns null, checkNotNullFromProvides throws.
 */
package com.garlero.images.di;

import com.garlero.images.unsplash.api.UnsplashApi;
import com.garlero.images.unsplash.repo.IUnsplashRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NetworkModule_ProvideUnsplashRepoFactory implements Factory<IUnsplashRepo> {
  private final NetworkModule module;

  // Kept unresolved until get() runs, so the API is created only when a repository is needed.
  private final Provider<UnsplashApi> apiProvider;

  public NetworkModule_ProvideUnsplashRepoFactory(NetworkModule module,
      Provider<UnsplashApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public IUnsplashRepo get() {
    return provideUnsplashRepo(module, apiProvider.get());
  }

  public static NetworkModule_ProvideUnsplashRepoFactory create(NetworkModule module,
      Provider<UnsplashApi> apiProvider) {
    return new NetworkModule_ProvideUnsplashRepoFactory(module, apiProvider);
  }

  // A static entry point for callers that already have the API instance and the module.
  public static IUnsplashRepo provideUnsplashRepo(NetworkModule instance, UnsplashApi api) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnsplashRepo(api));
  }
}

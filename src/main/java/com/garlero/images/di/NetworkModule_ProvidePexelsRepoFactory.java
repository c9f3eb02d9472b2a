/*
 * Builds an IPexelsRepo in two steps: it takes a PexelsApi from its provider, then passes it to
 * NetworkModule.providePexelsRepo(). The API provider is asked again on every get(). Whether
 * repositories share one API object therefore depends on how that provider is scoped. A null
 * repository makes checkNotNullFromProvides throw.
 */
package com.garlero.images.di;

import com.garlero.images.pexels.api.PexelsApi;
import com.garlero.images.pexels.repo.IPexelsRepo;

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
public final class NetworkModule_ProvidePexelsRepoFactory implements Factory<IPexelsRepo> {
  private final NetworkModule module;

  // Only stored here and resolved inside get(), so no API object is built until a repository is
  // requested.
  private final Provider<PexelsApi> pexelsApiProvider;

  public NetworkModule_ProvidePexelsRepoFactory(NetworkModule module,
      Provider<PexelsApi> pexelsApiProvider) {
    this.module = module;
    this.pexelsApiProvider = pexelsApiProvider;
  }

  @Override
  public IPexelsRepo get() {
    return providePexelsRepo(module, pexelsApiProvider.get());
  }

  public static NetworkModule_ProvidePexelsRepoFactory create(NetworkModule module,
      Provider<PexelsApi> pexelsApiProvider) {
    return new NetworkModule_ProvidePexelsRepoFactory(module, pexelsApiProvider);
  }

  // Callers that already hold an API can use this directly and skip the provider.
  public static IPexelsRepo providePexelsRepo(NetworkModule instance, PexelsApi api) {
    return Preconditions.checkNotNullFromProvides(instance.providePexelsRepo(api));
  }
}

/*
 * Creates PexelsImagesVm from a Context and an IPexelsRepo. Both are pulled from their providers
 * at the moment get() runs. Every call builds a new view model. newInstance() lets a caller that
 * already holds both objects skip the providers.
 */
package com.garlero.images.pexels;

import android.content.Context;

import com.garlero.images.pexels.repo.IPexelsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PexelsImagesVm_Factory implements Factory<PexelsImagesVm> {
  // Both providers are only stored, so building this factory does not create a Context or a
  // repository.
  private final Provider<Context> contextProvider;

  private final Provider<IPexelsRepo> pexelsRepoProvider;

  public PexelsImagesVm_Factory(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    this.contextProvider = contextProvider;
    this.pexelsRepoProvider = pexelsRepoProvider;
  }

  @Override
  public PexelsImagesVm get() {
    // Java evaluates these arguments left to right, so the Context provider is asked before the
    // repository provider on every call.
    return newInstance(contextProvider.get(), pexelsRepoProvider.get());
  }

  public static PexelsImagesVm_Factory create(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    return new PexelsImagesVm_Factory(contextProvider, pexelsRepoProvider);
  }

  public static PexelsImagesVm newInstance(Context context, IPexelsRepo pexelsRepo) {
    return new PexelsImagesVm(context, pexelsRepo);
  }
}

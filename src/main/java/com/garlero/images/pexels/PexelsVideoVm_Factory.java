/*
 * Creates PexelsVideoVm from a Context and an IPexelsRepo, resolving each from its provider when
 * get() is called. A new view model results from every call. newInstance() serves callers that
 * already hold both dependencies and do not need the providers.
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
public final class PexelsVideoVm_Factory implements Factory<PexelsVideoVm> {
  // Stored without being resolved, so creating the factory builds neither the Context nor the
  // repository.
  private final Provider<Context> contextProvider;

  private final Provider<IPexelsRepo> pexelsRepoProvider;

  public PexelsVideoVm_Factory(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    this.contextProvider = contextProvider;
    this.pexelsRepoProvider = pexelsRepoProvider;
  }

  @Override
  public PexelsVideoVm get() {
    // Arguments are evaluated left to right, so the Context provider runs before the repository
    // provider each time.
    return newInstance(contextProvider.get(), pexelsRepoProvider.get());
  }

  public static PexelsVideoVm_Factory create(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    return new PexelsVideoVm_Factory(contextProvider, pexelsRepoProvider);
  }

  public static PexelsVideoVm newInstance(Context context, IPexelsRepo pexelsRepo) {
    return new PexelsVideoVm(context, pexelsRepo);
  }
}

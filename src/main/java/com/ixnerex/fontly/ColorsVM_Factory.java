/*
 * Creates ColorsVM instances by taking a Context and a ColorsRepo from their providers and passing
 * them to the constructor. The static newInstance skips the providers for callers that already
 * hold both values.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.data.repo.ColorsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorsVM_Factory implements Factory<ColorsVM> {
  private final Provider<Context> contextProvider;

  private final Provider<ColorsRepo> contentRepoProvider;

  public ColorsVM_Factory(Provider<Context> contextProvider,
      Provider<ColorsRepo> contentRepoProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public ColorsVM get() {
    // Both dependencies are resolved on each call, so every get() yields a separate ColorsVM.
    return newInstance(contextProvider.get(), contentRepoProvider.get());
  }

  public static ColorsVM_Factory create(Provider<Context> contextProvider,
      Provider<ColorsRepo> contentRepoProvider) {
    return new ColorsVM_Factory(contextProvider, contentRepoProvider);
  }

  public static ColorsVM newInstance(Context context, ColorsRepo contentRepo) {
    return new ColorsVM(context, contentRepo);
  }
}

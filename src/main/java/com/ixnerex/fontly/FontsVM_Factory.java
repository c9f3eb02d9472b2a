/*
 * Creates FontsVM instances by taking a Context and a FontsContentRepo from their providers and
 * passing both to the constructor. The static newInstance serves callers that already hold the two
 * values and need no providers.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.core.repo.FontsContentRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FontsVM_Factory implements Factory<FontsVM> {
  private final Provider<Context> contextProvider;

  private final Provider<FontsContentRepo> contentRepoProvider;

  public FontsVM_Factory(Provider<Context> contextProvider,
      Provider<FontsContentRepo> contentRepoProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public FontsVM get() {
    // Nothing is cached, so each get() resolves both dependencies again and returns a new FontsVM.
    return newInstance(contextProvider.get(), contentRepoProvider.get());
  }

  public static FontsVM_Factory create(Provider<Context> contextProvider,
      Provider<FontsContentRepo> contentRepoProvider) {
    return new FontsVM_Factory(contextProvider, contentRepoProvider);
  }

  public static FontsVM newInstance(Context context, FontsContentRepo contentRepo) {
    return new FontsVM(context, contentRepo);
  }
}

/*
 * Creates BackgroundVm view models from three providers: a Context, the BackgroundContentRepo and
 * an OkHttpClient. get() reads each provider once, in that order, and passes the values to
 * newInstance, which only calls the BackgroundVm constructor. A new view model is built on every
 * get(), since nothing is cached here.
 */
package com.ixnerex.backgrounds.ui;

import android.content.Context;

import com.ixnerex.backgrounds.core.BackgroundContentRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BackgroundVm_Factory implements Factory<BackgroundVm> {
  private final Provider<Context> contextProvider;

  private final Provider<BackgroundContentRepo> contentRepoProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  public BackgroundVm_Factory(Provider<Context> contextProvider,
      Provider<BackgroundContentRepo> contentRepoProvider,
      Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public BackgroundVm get() {
    return newInstance(contextProvider.get(), contentRepoProvider.get(), okhttpProvider.get());
  }

  public static BackgroundVm_Factory create(Provider<Context> contextProvider,
      Provider<BackgroundContentRepo> contentRepoProvider,
      Provider<OkHttpClient> okhttpProvider) {
    return new BackgroundVm_Factory(contextProvider, contentRepoProvider, okhttpProvider);
  }

  /**
   * Static route for callers that already hold the three dependencies and need no providers.
   */
  public static BackgroundVm newInstance(Context context, BackgroundContentRepo contentRepo,
      OkHttpClient okhttp) {
    return new BackgroundVm(context, contentRepo, okhttp);
  }
}

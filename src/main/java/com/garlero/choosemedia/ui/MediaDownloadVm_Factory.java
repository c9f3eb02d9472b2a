/*
 * Builds MediaDownloadVm for Dagger from three providers, for Context, MediaFilesManager and
 * OkHttpClient, which are stored once in final fields. create() makes a new factory each time, and
 * get() asks each provider for a value and passes the values in that order to newInstance().
 */
package com.garlero.choosemedia.ui;

import android.content.Context;

import com.garlero.choosemedia.data.MediaFilesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MediaDownloadVm_Factory implements Factory<MediaDownloadVm> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaFilesManager> filesManagerProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  public MediaDownloadVm_Factory(Provider<Context> contextProvider,
      Provider<MediaFilesManager> filesManagerProvider, Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public MediaDownloadVm get() {
    // The providers are queried left to right on each call, so every get() yields a new view
    // model, while the dependencies' lifetimes follow the providers' own scopes.
    return newInstance(contextProvider.get(), filesManagerProvider.get(), okhttpProvider.get());
  }

  public static MediaDownloadVm_Factory create(Provider<Context> contextProvider,
      Provider<MediaFilesManager> filesManagerProvider, Provider<OkHttpClient> okhttpProvider) {
    return new MediaDownloadVm_Factory(contextProvider, filesManagerProvider, okhttpProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without a
   * factory; the parameter order matches the constructor.
   */
  public static MediaDownloadVm newInstance(Context context, MediaFilesManager filesManager,
      OkHttpClient okhttp) {
    return new MediaDownloadVm(context, filesManager, okhttp);
  }
}

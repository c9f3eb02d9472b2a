/*
 * Creates FetchImagesViewModel instances from the Application supplied by appProvider. get() reads
 * the provider and calls the constructor through newInstance each time, so nothing is cached.
 */
package com.ixnerex.commonandroid;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchImagesViewModel_Factory implements Factory<FetchImagesViewModel> {
  private final Provider<Application> appProvider;

  public FetchImagesViewModel_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public FetchImagesViewModel get() {
    return newInstance(appProvider.get());
  }

  public static FetchImagesViewModel_Factory create(Provider<Application> appProvider) {
    return new FetchImagesViewModel_Factory(appProvider);
  }

  /**
   * Static entry point for callers that already hold an Application and need no provider.
   */
  public static FetchImagesViewModel newInstance(Application app) {
    return new FetchImagesViewModel(app);
  }
}

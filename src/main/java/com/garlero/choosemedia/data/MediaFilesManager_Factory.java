/*
 * Builds MediaFilesManager objects for Dagger from a Context provider. create() returns a new
 * factory around that provider, and each get() takes a Context and hands it to the constructor
 * through newInstance().
 */
package com.garlero.choosemedia.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaFilesManager_Factory implements Factory<MediaFilesManager> {
  private final Provider<Context> contextProvider;

  public MediaFilesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaFilesManager get() {
    // A new MediaFilesManager is built on every call; any sharing must come from the scope Dagger
    // applies around this factory.
    return newInstance(contextProvider.get());
  }

  public static MediaFilesManager_Factory create(Provider<Context> contextProvider) {
    return new MediaFilesManager_Factory(contextProvider);
  }

  public static MediaFilesManager newInstance(Context context) {
    return new MediaFilesManager(context);
  }
}

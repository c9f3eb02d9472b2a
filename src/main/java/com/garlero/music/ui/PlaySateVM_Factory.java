/*
 * Dagger factory for PlaySateVM, whose only dependency is an Android Context. create stores the
 * Context provider, and each get resolves it and constructs a new view model through newInstance.
 */
package com.garlero.music.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaySateVM_Factory implements Factory<PlaySateVM> {
  private final Provider<Context> contextProvider;

  public PlaySateVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaySateVM get() {
    return newInstance(contextProvider.get());
  }

  public static PlaySateVM_Factory create(Provider<Context> contextProvider) {
    return new PlaySateVM_Factory(contextProvider);
  }

  public static PlaySateVM newInstance(Context context) {
    return new PlaySateVM(context);
  }
}

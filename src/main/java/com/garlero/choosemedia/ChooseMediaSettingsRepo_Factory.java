/*
 * Builds ChooseMediaSettingsRepo objects for Dagger from a Context provider. create() wraps the
 * provider in a new factory, and each get() takes a Context and passes it to the constructor
 * through newInstance().
 */
package com.garlero.choosemedia;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseMediaSettingsRepo_Factory implements Factory<ChooseMediaSettingsRepo> {
  private final Provider<Context> contextProvider;

  public ChooseMediaSettingsRepo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChooseMediaSettingsRepo get() {
    // The Context is fetched on every call rather than stored, so each repo gets whatever the
    // provider yields at that moment.
    return newInstance(contextProvider.get());
  }

  public static ChooseMediaSettingsRepo_Factory create(Provider<Context> contextProvider) {
    return new ChooseMediaSettingsRepo_Factory(contextProvider);
  }

  public static ChooseMediaSettingsRepo newInstance(Context context) {
    return new ChooseMediaSettingsRepo(context);
  }
}

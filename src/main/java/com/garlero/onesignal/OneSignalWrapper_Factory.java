/*
 * Creates OneSignalWrapper objects from a Context that a Dagger provider supplies; each get
 * fetches the context and passes it to the constructor through newInstance, so this factory keeps
 * no wrapper.
 */
package com.garlero.onesignal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneSignalWrapper_Factory implements Factory<OneSignalWrapper> {
  private final Provider<Context> contextProvider;

  public OneSignalWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OneSignalWrapper get() {
    return newInstance(contextProvider.get());
  }

  public static OneSignalWrapper_Factory create(Provider<Context> contextProvider) {
    return new OneSignalWrapper_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build the wrapper without going through a provider.
   */
  public static OneSignalWrapper newInstance(Context context) {
    return new OneSignalWrapper(context);
  }
}

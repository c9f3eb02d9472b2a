/*
 * Creates ApphudWrapperImpl objects for Dagger from a stored Context provider. Each get call asks
 * the provider for a Context at that moment and passes it to newInstance, which constructs a new
 * wrapper, so this factory itself keeps no instance between calls.
 */
package com.garlero.apphudbuy.apphudwrapper.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApphudWrapperImpl_Factory implements Factory<ApphudWrapperImpl> {
  private final Provider<Context> contextProvider;

  public ApphudWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApphudWrapperImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ApphudWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new ApphudWrapperImpl_Factory(contextProvider);
  }

  public static ApphudWrapperImpl newInstance(Context context) {
    return new ApphudWrapperImpl(context);
  }
}

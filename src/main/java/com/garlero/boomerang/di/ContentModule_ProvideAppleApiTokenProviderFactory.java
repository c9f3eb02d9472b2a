/*
 * Builds the AppleApiTokenProvider from RemoteConfig through
 * ContentModule.provideAppleApiTokenProvider, so the token source depends on the remote
 * configuration that the graph supplies.
 */
package com.garlero.boomerang.di;

import com.garlero.boomerang.RemoteConfig;
import com.garlero.music.data.api.AppleApiTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideAppleApiTokenProviderFactory implements Factory<AppleApiTokenProvider> {
  private final ContentModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public ContentModule_ProvideAppleApiTokenProviderFactory(ContentModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AppleApiTokenProvider get() {
    // The RemoteConfig is looked up on every get(), so repeated calls may see different instances
    // if its provider is unscoped.
    return provideAppleApiTokenProvider(module, remoteConfigProvider.get());
  }

  public static ContentModule_ProvideAppleApiTokenProviderFactory create(ContentModule module,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new ContentModule_ProvideAppleApiTokenProviderFactory(module, remoteConfigProvider);
  }

  public static AppleApiTokenProvider provideAppleApiTokenProvider(ContentModule instance,
      RemoteConfig remoteConfig) {
    // Throws if the module returns null, so injected AppleApiTokenProvider values are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppleApiTokenProvider(remoteConfig));
  }
}

package com.garlero.music.di;

import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.music.data.api.IxnerexMusicApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetBackgroundApiFactory implements Factory<IxnerexMusicApi> {
  private final ApiModule module;

  private final Provider<AppleApiTokenProvider> appleApiTokenProvider;

  public ApiModule_GetBackgroundApiFactory(ApiModule module,
      Provider<AppleApiTokenProvider> appleApiTokenProvider) {
    this.module = module;
    this.appleApiTokenProvider = appleApiTokenProvider;
  }

  @Override
  public IxnerexMusicApi get() {
    return getBackgroundApi(module, appleApiTokenProvider.get());
  }

  public static ApiModule_GetBackgroundApiFactory create(ApiModule module,
      Provider<AppleApiTokenProvider> appleApiTokenProvider) {
    return new ApiModule_GetBackgroundApiFactory(module, appleApiTokenProvider);
  }

  public static IxnerexMusicApi getBackgroundApi(ApiModule instance,
      AppleApiTokenProvider appleApiTokenProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundApi(appleApiTokenProvider));
  }
}

package com.garlero.music.di;

import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.music.data.api.AppleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetAppleApiFactory implements Factory<AppleApi> {
  private final ApiModule module;

  private final Provider<AppleApiTokenProvider> appleApiTokenProvider;

  public ApiModule_GetAppleApiFactory(ApiModule module,
      Provider<AppleApiTokenProvider> appleApiTokenProvider) {
    this.module = module;
    this.appleApiTokenProvider = appleApiTokenProvider;
  }

  @Override
  public AppleApi get() {
    return getAppleApi(module, appleApiTokenProvider.get());
  }

  public static ApiModule_GetAppleApiFactory create(ApiModule module,
      Provider<AppleApiTokenProvider> appleApiTokenProvider) {
    return new ApiModule_GetAppleApiFactory(module, appleApiTokenProvider);
  }

  public static AppleApi getAppleApi(ApiModule instance,
      AppleApiTokenProvider appleApiTokenProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getAppleApi(appleApiTokenProvider));
  }
}

/*
 * Supplies GetAppleGenresUseCase to Dagger: create keeps the AppleMusicRepo provider, and get
 * resolves that provider on every call and passes the repository to newInstance. The factory
 * itself caches nothing between calls.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppleGenresUseCase_Factory implements Factory<GetAppleGenresUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  public GetAppleGenresUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAppleGenresUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetAppleGenresUseCase_Factory create(Provider<AppleMusicRepo> repoProvider) {
    return new GetAppleGenresUseCase_Factory(repoProvider);
  }

  public static GetAppleGenresUseCase newInstance(AppleMusicRepo repo) {
    return new GetAppleGenresUseCase(repo);
  }
}

/*
 * Turns an AppleMusicRepo provider into GetAppleSongsForGenreUseCase instances for Dagger. Nothing
 * is resolved when create runs; each get reads the provider and builds a new use case through
 * newInstance. A caller can also use that same static method to construct one by hand.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppleSongsForGenreUseCase_Factory implements Factory<GetAppleSongsForGenreUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  public GetAppleSongsForGenreUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAppleSongsForGenreUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetAppleSongsForGenreUseCase_Factory create(
      Provider<AppleMusicRepo> repoProvider) {
    return new GetAppleSongsForGenreUseCase_Factory(repoProvider);
  }

  public static GetAppleSongsForGenreUseCase newInstance(AppleMusicRepo repo) {
    return new GetAppleSongsForGenreUseCase(repo);
  }
}

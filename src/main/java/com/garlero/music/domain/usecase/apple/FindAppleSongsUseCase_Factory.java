/*
 * Builds FindAppleSongsUseCase objects for Dagger from an AppleMusicRepo provider rather than the
 * IxnerexMusicRepo used by the factories above. create stores the provider, and each get reads it
 * and returns a newly constructed use case.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindAppleSongsUseCase_Factory implements Factory<FindAppleSongsUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  public FindAppleSongsUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FindAppleSongsUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static FindAppleSongsUseCase_Factory create(Provider<AppleMusicRepo> repoProvider) {
    return new FindAppleSongsUseCase_Factory(repoProvider);
  }

  public static FindAppleSongsUseCase newInstance(AppleMusicRepo repo) {
    return new FindAppleSongsUseCase(repo);
  }
}

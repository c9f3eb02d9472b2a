/*
 * Turns a repository provider into GetGenreUseCase objects for Dagger. create stores the provider,
 * and each get call reads it and builds a fresh use case through newInstance, which holds no state
 * and can also be called directly.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGenreUseCase_Factory implements Factory<GetGenreUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  public GetGenreUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetGenreUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetGenreUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider) {
    return new GetGenreUseCase_Factory(repoProvider);
  }

  public static GetGenreUseCase newInstance(IxnerexMusicRepo repo) {
    return new GetGenreUseCase(repo);
  }
}

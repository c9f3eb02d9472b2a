/*
 * Wires GetSongByIdUseCase into Dagger: create wraps a repository provider, get reads that
 * provider and calls newInstance, and newInstance only constructs the use case. Each get therefore
 * yields a separate object around whatever repository the provider returns.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSongByIdUseCase_Factory implements Factory<GetSongByIdUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  public GetSongByIdUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetSongByIdUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetSongByIdUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider) {
    return new GetSongByIdUseCase_Factory(repoProvider);
  }

  public static GetSongByIdUseCase newInstance(IxnerexMusicRepo repo) {
    return new GetSongByIdUseCase(repo);
  }
}

/*
 * Gives Dagger a way to build SetSongDownloadedUseCase. The factory holds only the repository
 * provider passed to create, and every get call fetches the repository at that moment. It then
 * constructs a new use case through the static newInstance, which code outside the graph may also
 * call.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSongDownloadedUseCase_Factory implements Factory<SetSongDownloadedUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  public SetSongDownloadedUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SetSongDownloadedUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static SetSongDownloadedUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider) {
    return new SetSongDownloadedUseCase_Factory(repoProvider);
  }

  public static SetSongDownloadedUseCase newInstance(IxnerexMusicRepo repo) {
    return new SetSongDownloadedUseCase(repo);
  }
}

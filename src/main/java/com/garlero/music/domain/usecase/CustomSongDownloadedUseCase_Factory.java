/*
 * Supplies CustomSongDownloadedUseCase instances to Dagger by reading the repository provider on
 * each get and passing the result to newInstance. create only wraps the provider, so no repository
 * is fetched until get runs, and each get returns a separate use case.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomSongDownloadedUseCase_Factory implements Factory<CustomSongDownloadedUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  public CustomSongDownloadedUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CustomSongDownloadedUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static CustomSongDownloadedUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider) {
    return new CustomSongDownloadedUseCase_Factory(repoProvider);
  }

  public static CustomSongDownloadedUseCase newInstance(IxnerexMusicRepo repo) {
    return new CustomSongDownloadedUseCase(repo);
  }
}

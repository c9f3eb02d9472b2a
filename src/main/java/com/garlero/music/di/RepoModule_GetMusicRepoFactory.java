package com.garlero.music.di;

import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.MusicRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_GetMusicRepoFactory implements Factory<IxnerexMusicRepo> {
  private final RepoModule module;

  private final Provider<MusicRepoImpl> musicRepoImplProvider;

  public RepoModule_GetMusicRepoFactory(RepoModule module,
      Provider<MusicRepoImpl> musicRepoImplProvider) {
    this.module = module;
    this.musicRepoImplProvider = musicRepoImplProvider;
  }

  @Override
  public IxnerexMusicRepo get() {
    return getMusicRepo(module, musicRepoImplProvider.get());
  }

  public static RepoModule_GetMusicRepoFactory create(RepoModule module,
      Provider<MusicRepoImpl> musicRepoImplProvider) {
    return new RepoModule_GetMusicRepoFactory(module, musicRepoImplProvider);
  }

  public static IxnerexMusicRepo getMusicRepo(RepoModule instance, MusicRepoImpl musicRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.getMusicRepo(musicRepoImpl));
  }
}

package com.garlero.music.di;

import com.garlero.music.core.AppleMusicRepo;
import com.garlero.music.data.AppleRepoRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_GetAppleMusicRepoFactory implements Factory<AppleMusicRepo> {
  private final RepoModule module;

  private final Provider<AppleRepoRepoImpl> musicRepoImplProvider;

  public RepoModule_GetAppleMusicRepoFactory(RepoModule module,
      Provider<AppleRepoRepoImpl> musicRepoImplProvider) {
    this.module = module;
    this.musicRepoImplProvider = musicRepoImplProvider;
  }

  @Override
  public AppleMusicRepo get() {
    return getAppleMusicRepo(module, musicRepoImplProvider.get());
  }

  public static RepoModule_GetAppleMusicRepoFactory create(RepoModule module,
      Provider<AppleRepoRepoImpl> musicRepoImplProvider) {
    return new RepoModule_GetAppleMusicRepoFactory(module, musicRepoImplProvider);
  }

  public static AppleMusicRepo getAppleMusicRepo(RepoModule instance, AppleRepoRepoImpl musicRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.getAppleMusicRepo(musicRepoImpl));
  }
}

/*
 * Builds CacheCustomSongUseCase objects for Dagger from three providers: a music repository, an
 * OkHttpClient and a MusicFilesManager. The graph calls create once with the providers and then
 * calls get whenever it needs an instance. get pulls one value from every provider and hands them
 * to newInstance, whose static form also lets a caller construct the use case directly.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.MusicFilesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CacheCustomSongUseCase_Factory implements Factory<CacheCustomSongUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  private final Provider<MusicFilesManager> filesManagerProvider;

  public CacheCustomSongUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider,
      Provider<OkHttpClient> okhttpProvider, Provider<MusicFilesManager> filesManagerProvider) {
    this.repoProvider = repoProvider;
    this.okhttpProvider = okhttpProvider;
    this.filesManagerProvider = filesManagerProvider;
  }

  @Override
  public CacheCustomSongUseCase get() {
    // The factory keeps no instance of its own, so each call reads all three providers again and
    // returns a newly constructed use case.
    return newInstance(repoProvider.get(), okhttpProvider.get(), filesManagerProvider.get());
  }

  public static CacheCustomSongUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider,
      Provider<OkHttpClient> okhttpProvider, Provider<MusicFilesManager> filesManagerProvider) {
    return new CacheCustomSongUseCase_Factory(repoProvider, okhttpProvider, filesManagerProvider);
  }

  public static CacheCustomSongUseCase newInstance(IxnerexMusicRepo repo, OkHttpClient okhttp,
      MusicFilesManager filesManager) {
    return new CacheCustomSongUseCase(repo, okhttp, filesManager);
  }
}

/*
 * Builds ChooseTrackVM for Dagger from seven providers: an Android Context, the MusicFilesManager,
 * the GetGenres, SetSongDownloaded and CustomSongDownloaded use cases (each built on the music
 * repository by the factories above), the Apple genres use case and an OkHttpClient. create stores
 * the providers without reading them. get resolves all seven at call time and hands them in a
 * fixed order to newInstance, which calls the view model constructor. Adding a dependency to
 * ChooseTrackVM means adding a matching field, constructor parameter, create parameter and
 * provider read here.
 */
package com.garlero.music.ui;

import android.content.Context;

import com.garlero.music.data.MusicFilesManager;
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase;
import com.garlero.music.domain.usecase.GetGenresUseCase;
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChooseTrackVM_Factory implements Factory<ChooseTrackVM> {
  private final Provider<Context> contextProvider;

  private final Provider<MusicFilesManager> filesManagerProvider;

  private final Provider<GetGenresUseCase> getGenresUseCaseProvider;

  private final Provider<SetSongDownloadedUseCase> songDownloadedProvider;

  private final Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider;

  private final Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  public ChooseTrackVM_Factory(Provider<Context> contextProvider,
      Provider<MusicFilesManager> filesManagerProvider,
      Provider<GetGenresUseCase> getGenresUseCaseProvider,
      Provider<SetSongDownloadedUseCase> songDownloadedProvider,
      Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider,
      Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider,
      Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.getGenresUseCaseProvider = getGenresUseCaseProvider;
    this.songDownloadedProvider = songDownloadedProvider;
    this.customSongDownloadedProvider = customSongDownloadedProvider;
    this.appleGenresUseCaseProvider = appleGenresUseCaseProvider;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public ChooseTrackVM get() {
    // Java evaluates these arguments left to right, so the providers are read in constructor
    // order. If any provider throws, the exception leaves get before a view model is built, and
    // the providers read earlier have already run.
    return newInstance(contextProvider.get(), filesManagerProvider.get(), getGenresUseCaseProvider.get(), songDownloadedProvider.get(), customSongDownloadedProvider.get(), appleGenresUseCaseProvider.get(), okhttpProvider.get());
  }

  public static ChooseTrackVM_Factory create(Provider<Context> contextProvider,
      Provider<MusicFilesManager> filesManagerProvider,
      Provider<GetGenresUseCase> getGenresUseCaseProvider,
      Provider<SetSongDownloadedUseCase> songDownloadedProvider,
      Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider,
      Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider,
      Provider<OkHttpClient> okhttpProvider) {
    return new ChooseTrackVM_Factory(contextProvider, filesManagerProvider, getGenresUseCaseProvider, songDownloadedProvider, customSongDownloadedProvider, appleGenresUseCaseProvider, okhttpProvider);
  }

  public static ChooseTrackVM newInstance(Context context, MusicFilesManager filesManager,
      GetGenresUseCase getGenresUseCase, SetSongDownloadedUseCase songDownloaded,
      CustomSongDownloadedUseCase customSongDownloaded, GetAppleGenresUseCase appleGenresUseCase,
      OkHttpClient okhttp) {
    // The Context is passed straight through. Which Context arrives, and whether the other
    // dependencies are shared with other objects, is decided by the bindings behind the providers,
    // not by this method.
    return new ChooseTrackVM(context, filesManager, getGenresUseCase, songDownloaded, customSongDownloaded, appleGenresUseCase, okhttp);
  }
}

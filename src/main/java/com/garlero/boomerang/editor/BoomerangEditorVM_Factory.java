/*
 * Creates BoomerangEditorVM instances for dependency injection. The factory holds one Provider per
 * constructor argument. get() resolves all eleven at the moment of the call and passes them to
 * newInstance, which calls the constructor directly. create() and the constructor only store
 * providers, so no dependency is built until get() runs, and each get() yields a new view model.
 */
package com.garlero.boomerang.editor;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import coil.ImageLoader;

import com.garlero.boomerang.data.ProjectsRepo;
import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.MusicFilesManager;
import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.ixnerex.commonandroid.content.ProjectNumberProvider;
import com.ixnerex.fontly.data.FilesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoomerangEditorVM_Factory implements Factory<BoomerangEditorVM> {
  /**
   * Application and Context come from separate providers even though an Application is itself a
   * Context, and the view model receives both.
   */
  private final Provider<Application> appProvider;

  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get() like the other providers, so each view model receives whatever handle
   * this provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MusicFilesManager> musicFilesManagerProvider;

  private final Provider<ImageLoader> loaderProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<StickerContentRepo> contentRepoProvider;

  /**
   * This provider's get() returns the ProjectNumberProvider object itself, not a number.
   */
  private final Provider<ProjectNumberProvider> projectNumberProvider;

  private final Provider<ProjectsRepo> projRepoProvider;

  private final Provider<IxnerexMusicRepo> musicRepoProvider;

  private final Provider<FilesManager> filesManProvider;

  /**
   * Stores each provider unchanged. A null provider is not checked here and would throw a
   * NullPointerException only when get() dereferences it.
   */
  public BoomerangEditorVM_Factory(Provider<Application> appProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MusicFilesManager> musicFilesManagerProvider, Provider<ImageLoader> loaderProvider,
      Provider<StickerLoader> stickerLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<ProjectsRepo> projRepoProvider, Provider<IxnerexMusicRepo> musicRepoProvider,
      Provider<FilesManager> filesManProvider) {
    this.appProvider = appProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.musicFilesManagerProvider = musicFilesManagerProvider;
    this.loaderProvider = loaderProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.projectNumberProvider = projectNumberProvider;
    this.projRepoProvider = projRepoProvider;
    this.musicRepoProvider = musicRepoProvider;
    this.filesManProvider = filesManProvider;
  }

  @Override
  public BoomerangEditorVM get() {
    // Providers are called once each, in constructor-parameter order. A provider that throws
    // aborts construction before any view model exists.
    return newInstance(appProvider.get(), contextProvider.get(), savedStateHandleProvider.get(), musicFilesManagerProvider.get(), loaderProvider.get(), stickerLoaderProvider.get(), contentRepoProvider.get(), projectNumberProvider.get(), projRepoProvider.get(), musicRepoProvider.get(), filesManProvider.get());
  }

  /**
   * Static factory used when wiring the graph; equivalent to calling the constructor.
   */
  public static BoomerangEditorVM_Factory create(Provider<Application> appProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MusicFilesManager> musicFilesManagerProvider, Provider<ImageLoader> loaderProvider,
      Provider<StickerLoader> stickerLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<ProjectsRepo> projRepoProvider, Provider<IxnerexMusicRepo> musicRepoProvider,
      Provider<FilesManager> filesManProvider) {
    return new BoomerangEditorVM_Factory(appProvider, contextProvider, savedStateHandleProvider, musicFilesManagerProvider, loaderProvider, stickerLoaderProvider, contentRepoProvider, projectNumberProvider, projRepoProvider, musicRepoProvider, filesManProvider);
  }

  /**
   * Static so the view model can be built from already-resolved values without providers.
   * Arguments pass through unchanged, in the same order as the BoomerangEditorVM constructor.
   */
  public static BoomerangEditorVM newInstance(Application app, Context context,
      SavedStateHandle savedStateHandle, MusicFilesManager musicFilesManager, ImageLoader loader,
      StickerLoader stickerLoader, StickerContentRepo contentRepo,
      ProjectNumberProvider projectNumberProvider, ProjectsRepo projRepo,
      IxnerexMusicRepo musicRepo, FilesManager filesMan) {
    return new BoomerangEditorVM(app, context, savedStateHandle, musicFilesManager, loader, stickerLoader, contentRepo, projectNumberProvider, projRepo, musicRepo, filesMan);
  }
}

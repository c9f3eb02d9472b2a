/*
 * Exposes the StickerContentRepo interface by passing a StickerContentRepoImpl, taken from its
 * provider, through RepoModule.getStickerRepo. The module method decides which object stands
 * behind the interface. This class only connects the implementation provider to that method and
 * rejects a null result.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_GetStickerRepoFactory implements Factory<StickerContentRepo> {
  private final RepoModule module;

  private final Provider<StickerContentRepoImpl> stickerContentRepoImplProvider;

  public RepoModule_GetStickerRepoFactory(RepoModule module,
      Provider<StickerContentRepoImpl> stickerContentRepoImplProvider) {
    this.module = module;
    this.stickerContentRepoImplProvider = stickerContentRepoImplProvider;
  }

  @Override
  public StickerContentRepo get() {
    // A request for the interface triggers whatever the implementation provider needs, such as the
    // StickerApi and StickerDao that StickerContentRepoImpl_Factory takes.
    return getStickerRepo(module, stickerContentRepoImplProvider.get());
  }

  public static RepoModule_GetStickerRepoFactory create(RepoModule module,
      Provider<StickerContentRepoImpl> stickerContentRepoImplProvider) {
    return new RepoModule_GetStickerRepoFactory(module, stickerContentRepoImplProvider);
  }

  public static StickerContentRepo getStickerRepo(RepoModule instance,
      StickerContentRepoImpl stickerContentRepoImpl) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getStickerRepo(stickerContentRepoImpl));
  }
}

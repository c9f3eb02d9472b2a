/*
 * Exposes a FontsContentRepoImpl under the FontsContentRepo type: each get() obtains an
 * implementation from its provider and passes it through RepoModule.getFontsRepo(), whose return
 * value is what consumers of the interface receive.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.core.repo.FontsContentRepo;
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_GetFontsRepoFactory implements Factory<FontsContentRepo> {
  private final RepoModule module;

  /**
   * Queried once per get(), so the implementation and its own dependencies are resolved only when
   * the repository is requested.
   */
  private final Provider<FontsContentRepoImpl> fontsRepoImplProvider;

  public RepoModule_GetFontsRepoFactory(RepoModule module,
      Provider<FontsContentRepoImpl> fontsRepoImplProvider) {
    this.module = module;
    this.fontsRepoImplProvider = fontsRepoImplProvider;
  }

  @Override
  public FontsContentRepo get() {
    return getFontsRepo(module, fontsRepoImplProvider.get());
  }

  public static RepoModule_GetFontsRepoFactory create(RepoModule module,
      Provider<FontsContentRepoImpl> fontsRepoImplProvider) {
    return new RepoModule_GetFontsRepoFactory(module, fontsRepoImplProvider);
  }

  public static FontsContentRepo getFontsRepo(RepoModule instance,
      FontsContentRepoImpl fontsRepoImpl) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getFontsRepo(fontsRepoImpl));
  }
}

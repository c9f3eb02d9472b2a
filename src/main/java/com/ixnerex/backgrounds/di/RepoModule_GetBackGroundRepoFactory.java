/*
 * Supplies the BackgroundContentRepo interface type. It takes a BackgroundContentRepoImpl from its
 * provider and lets RepoModule.getBackGroundRepo return it as the interface. Consumers that ask
 * for BackgroundContentRepo, such as BackgroundVm_Factory, therefore receive whatever the module
 * returns for the concrete instance.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.core.BackgroundContentRepo;
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepoModule_GetBackGroundRepoFactory implements Factory<BackgroundContentRepo> {
  private final RepoModule module;

  private final Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider;

  public RepoModule_GetBackGroundRepoFactory(RepoModule module,
      Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider) {
    this.module = module;
    this.backgroundContentRepoImplProvider = backgroundContentRepoImplProvider;
  }

  @Override
  public BackgroundContentRepo get() {
    // The concrete repository is obtained first, so its own api and dao needs are resolved before
    // the module method runs.
    return getBackGroundRepo(module, backgroundContentRepoImplProvider.get());
  }

  public static RepoModule_GetBackGroundRepoFactory create(RepoModule module,
      Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider) {
    return new RepoModule_GetBackGroundRepoFactory(module, backgroundContentRepoImplProvider);
  }

  public static BackgroundContentRepo getBackGroundRepo(RepoModule instance,
      BackgroundContentRepoImpl backgroundContentRepoImpl) {
    // The module's result is null-checked, so a null repository stops here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getBackGroundRepo(backgroundContentRepoImpl));
  }
}

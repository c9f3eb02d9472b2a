/*
 * Makes GetGenresUseCase instances for Dagger. The provider passed to create stays unread until
 * get, which fetches the repository and constructs a new use case through newInstance every time
 * it is called.
 */
package com.garlero.music.domain.usecase;

import com.garlero.music.core.IxnerexMusicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetGenresUseCase_Factory implements Factory<GetGenresUseCase> {
  private final Provider<IxnerexMusicRepo> repoProvider;

  public GetGenresUseCase_Factory(Provider<IxnerexMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetGenresUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetGenresUseCase_Factory create(Provider<IxnerexMusicRepo> repoProvider) {
    return new GetGenresUseCase_Factory(repoProvider);
  }

  public static GetGenresUseCase newInstance(IxnerexMusicRepo repo) {
    return new GetGenresUseCase(repo);
  }
}

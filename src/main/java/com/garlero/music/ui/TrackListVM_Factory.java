/*
 * Builds TrackListVM for Dagger from three use case providers: GetSongsUseCase, and the
 * Apple-repository-backed GetAppleSongsForGenreUseCase and FindAppleSongsUseCase. create only
 * stores the providers. get reads all three at call time and passes them to newInstance, which
 * forwards them unchanged to the view model constructor, so each get call returns a distinct view
 * model.
 */
package com.garlero.music.ui;

import com.garlero.music.domain.usecase.GetSongsUseCase;
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackListVM_Factory implements Factory<TrackListVM> {
  private final Provider<GetSongsUseCase> getSongsProvider;

  private final Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider;

  private final Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider;

  public TrackListVM_Factory(Provider<GetSongsUseCase> getSongsProvider,
      Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider,
      Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider) {
    this.getSongsProvider = getSongsProvider;
    this.getAppleSongsForGenreUseCaseProvider = getAppleSongsForGenreUseCaseProvider;
    this.findAppleSongsUseCaseProvider = findAppleSongsUseCaseProvider;
  }

  @Override
  public TrackListVM get() {
    // The argument order here matches newInstance and the TrackListVM constructor. A new
    // dependency needs a field, a constructor parameter, a create parameter and a provider read
    // added together.
    return newInstance(getSongsProvider.get(), getAppleSongsForGenreUseCaseProvider.get(), findAppleSongsUseCaseProvider.get());
  }

  public static TrackListVM_Factory create(Provider<GetSongsUseCase> getSongsProvider,
      Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider,
      Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider) {
    return new TrackListVM_Factory(getSongsProvider, getAppleSongsForGenreUseCaseProvider, findAppleSongsUseCaseProvider);
  }

  public static TrackListVM newInstance(GetSongsUseCase getSongs,
      GetAppleSongsForGenreUseCase getAppleSongsForGenreUseCase,
      FindAppleSongsUseCase findAppleSongsUseCase) {
    return new TrackListVM(getSongs, getAppleSongsForGenreUseCase, findAppleSongsUseCase);
  }
}

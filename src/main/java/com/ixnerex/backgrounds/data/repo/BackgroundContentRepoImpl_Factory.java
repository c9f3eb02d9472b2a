/*
 * Builds BackgroundContentRepoImpl objects from two stored providers: each get() pulls a fresh api
 * and dao and passes both to newInstance, which calls the constructor. create() only wraps the
 * providers.
 */
package com.ixnerex.backgrounds.data.repo;

import com.ixnerex.backgrounds.data.api.BackgroundApi;
import com.ixnerex.backgrounds.data.db.BackgroundDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundContentRepoImpl_Factory implements Factory<BackgroundContentRepoImpl> {
  private final Provider<BackgroundApi> apiProvider;

  private final Provider<BackgroundDao> daoProvider;

  public BackgroundContentRepoImpl_Factory(Provider<BackgroundApi> apiProvider,
      Provider<BackgroundDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public BackgroundContentRepoImpl get() {
    // Java evaluates arguments left to right, so the api provider is always asked before the dao
    // provider, and any work inside them happens in that order.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static BackgroundContentRepoImpl_Factory create(Provider<BackgroundApi> apiProvider,
      Provider<BackgroundDao> daoProvider) {
    return new BackgroundContentRepoImpl_Factory(apiProvider, daoProvider);
  }

  public static BackgroundContentRepoImpl newInstance(BackgroundApi api, BackgroundDao dao) {
    return new BackgroundContentRepoImpl(api, dao);
  }
}

/*
 * Constructs StickerContentRepoImpl objects from a StickerApi and a StickerDao, each drawn from
 * its own provider. Both get and newInstance build the object through newInstance, so the
 * constructor's argument order, api first and dao second, is written in one place only.
 */
package com.garlero.staticsticker.data.repo;

import com.garlero.staticsticker.data.api.StickerApi;
import com.garlero.staticsticker.data.db.StickerDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerContentRepoImpl_Factory implements Factory<StickerContentRepoImpl> {
  private final Provider<StickerApi> apiProvider;

  private final Provider<StickerDao> daoProvider;

  public StickerContentRepoImpl_Factory(Provider<StickerApi> apiProvider,
      Provider<StickerDao> daoProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public StickerContentRepoImpl get() {
    // Both providers are queried on every call, so each new instance receives whatever api and dao
    // those providers hand out at that moment.
    return newInstance(apiProvider.get(), daoProvider.get());
  }

  public static StickerContentRepoImpl_Factory create(Provider<StickerApi> apiProvider,
      Provider<StickerDao> daoProvider) {
    return new StickerContentRepoImpl_Factory(apiProvider, daoProvider);
  }

  public static StickerContentRepoImpl newInstance(StickerApi api, StickerDao dao) {
    return new StickerContentRepoImpl(api, dao);
  }
}

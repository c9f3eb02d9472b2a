/*
 * Builds a StickerDao from a StickersContentDB. The get method first pulls the database from its
 * provider, then hands it to DbModule.getStickerDao, and throws if the module returns null. The
 * database binding must therefore resolve before the DAO can be made.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.data.db.StickerDao;
import com.garlero.staticsticker.data.db.StickersContentDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetStickerDaoFactory implements Factory<StickerDao> {
  private final DbModule module;

  private final Provider<StickersContentDB> contentDBProvider;

  public DbModule_GetStickerDaoFactory(DbModule module,
      Provider<StickersContentDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public StickerDao get() {
    // Each call pulls the database from its provider and calls the module again; nothing is kept
    // between calls.
    return getStickerDao(module, contentDBProvider.get());
  }

  public static DbModule_GetStickerDaoFactory create(DbModule module,
      Provider<StickersContentDB> contentDBProvider) {
    return new DbModule_GetStickerDaoFactory(module, contentDBProvider);
  }

  public static StickerDao getStickerDao(DbModule instance, StickersContentDB contentDB) {
    return Preconditions.checkNotNullFromProvides(instance.getStickerDao(contentDB));
  }
}

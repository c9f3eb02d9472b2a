/*
 * Builds a ColorsDao for Dagger: each get() first pulls a ColorsDB from its provider, then passes
 * it to DbModule.getColorsDao(), so the DAO is derived from whatever database that provider yields
 * at that moment.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.colors.ColorsDB;
import com.ixnerex.fontly.data.db.colors.ColorsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetColorsDaoFactory implements Factory<ColorsDao> {
  private final DbModule module;

  private final Provider<ColorsDB> contentDBProvider;

  public DbModule_GetColorsDaoFactory(DbModule module, Provider<ColorsDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public ColorsDao get() {
    return getColorsDao(module, contentDBProvider.get());
  }

  public static DbModule_GetColorsDaoFactory create(DbModule module,
      Provider<ColorsDB> contentDBProvider) {
    return new DbModule_GetColorsDaoFactory(module, contentDBProvider);
  }

  public static ColorsDao getColorsDao(DbModule instance, ColorsDB contentDB) {
    // The static form lets a caller that already holds a database skip the provider; a null DAO
    // from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getColorsDao(contentDB));
  }
}

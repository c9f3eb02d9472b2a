/*
 * Supplies BackgroundDao from a BackGroundsDB. get() first obtains the database from
 * contentDBProvider, then hands it with the stored DbModule to the static getBackgroundDao, which
 * asks the module for the dao.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.data.db.BackGroundsDB;
import com.ixnerex.backgrounds.data.db.BackgroundDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetBackgroundDaoFactory implements Factory<BackgroundDao> {
  private final DbModule module;

  private final Provider<BackGroundsDB> contentDBProvider;

  public DbModule_GetBackgroundDaoFactory(DbModule module,
      Provider<BackGroundsDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public BackgroundDao get() {
    // The database provider is read on every call, so each dao request also triggers whatever the
    // database provider does.
    return getBackgroundDao(module, contentDBProvider.get());
  }

  public static DbModule_GetBackgroundDaoFactory create(DbModule module,
      Provider<BackGroundsDB> contentDBProvider) {
    return new DbModule_GetBackgroundDaoFactory(module, contentDBProvider);
  }

  public static BackgroundDao getBackgroundDao(DbModule instance, BackGroundsDB contentDB) {
    // A null dao from the module fails here with a NullPointerException rather than being handed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundDao(contentDB));
  }
}

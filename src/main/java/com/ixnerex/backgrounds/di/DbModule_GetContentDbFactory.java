/*
 * Supplies the BackGroundsDB database by passing the Context from appContextProvider to
 * DbModule.getContentDb.
 */
package com.ixnerex.backgrounds.di;

import android.content.Context;

import com.ixnerex.backgrounds.data.db.BackGroundsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetContentDbFactory implements Factory<BackGroundsDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  public DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BackGroundsDB get() {
    // Each get() reads the context provider again and calls getContentDb again. This class keeps
    // no cached database.
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module,
      Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static BackGroundsDB getContentDb(DbModule instance, Context appContext) {
    // A null database from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}

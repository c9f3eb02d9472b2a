/*
 * Produces the ColorsDB for Dagger by reading the Context from its provider on each get() and
 * handing it to DbModule.getColorsDb(); this class keeps no database between calls.
 */
package com.ixnerex.fontly.data.di;

import android.content.Context;

import com.ixnerex.fontly.data.db.colors.ColorsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetColorsDbFactory implements Factory<ColorsDB> {
  private final DbModule module;

  /**
   * Read in get(), not in the constructor, so a Context is only needed when a database is actually
   * requested.
   */
  private final Provider<Context> appContextProvider;

  public DbModule_GetColorsDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ColorsDB get() {
    return getColorsDb(module, appContextProvider.get());
  }

  public static DbModule_GetColorsDbFactory create(DbModule module,
      Provider<Context> appContextProvider) {
    return new DbModule_GetColorsDbFactory(module, appContextProvider);
  }

  public static ColorsDB getColorsDb(DbModule instance, Context appContext) {
    // A null database from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getColorsDb(appContext));
  }
}

/*
 * Supplies a StickersContentDB by taking an application Context from its provider and passing it
 * to DbModule.getContentDb. This class caches nothing. Each get call resolves the Context again
 * and invokes the module again, and a null result raises an exception.
 */
package com.garlero.staticsticker.data.di;

import android.content.Context;

import com.garlero.staticsticker.data.db.StickersContentDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetContentDbFactory implements Factory<StickersContentDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  public DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StickersContentDB get() {
    // The Context is fetched when get is called, not when the factory is built, so constructing
    // the factory never forces the Context binding.
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module,
      Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static StickersContentDB getContentDb(DbModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}

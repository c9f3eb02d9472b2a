/*
 * Supplies the FontsDao for Dagger: each get() obtains a ContentDB from its provider and asks
 * DbModule.getContentDao() to derive the DAO from it, keeping nothing between calls.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.ContentDB;
import com.ixnerex.fontly.data.db.FontsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetContentDaoFactory implements Factory<FontsDao> {
  private final DbModule module;

  private final Provider<ContentDB> contentDBProvider;

  public DbModule_GetContentDaoFactory(DbModule module, Provider<ContentDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public FontsDao get() {
    return getContentDao(module, contentDBProvider.get());
  }

  public static DbModule_GetContentDaoFactory create(DbModule module,
      Provider<ContentDB> contentDBProvider) {
    return new DbModule_GetContentDaoFactory(module, contentDBProvider);
  }

  public static FontsDao getContentDao(DbModule instance, ContentDB contentDB) {
    // Used directly when a ContentDB is already at hand; a null DAO from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getContentDao(contentDB));
  }
}

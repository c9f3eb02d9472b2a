package com.garlero.music.di;

import com.garlero.music.data.db.MusicDB;
import com.garlero.music.data.db.MusicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetBackgroundDaoFactory implements Factory<MusicDao> {
  private final DbModule module;

  private final Provider<MusicDB> contentDBProvider;

  public DbModule_GetBackgroundDaoFactory(DbModule module, Provider<MusicDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public MusicDao get() {
    return getBackgroundDao(module, contentDBProvider.get());
  }

  public static DbModule_GetBackgroundDaoFactory create(DbModule module,
      Provider<MusicDB> contentDBProvider) {
    return new DbModule_GetBackgroundDaoFactory(module, contentDBProvider);
  }

  public static MusicDao getBackgroundDao(DbModule instance, MusicDB contentDB) {
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundDao(contentDB));
  }
}

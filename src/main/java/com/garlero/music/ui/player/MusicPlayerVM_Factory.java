/*
 * Builds MusicPlayerVM objects from an Application and a MusicFilesManager that Dagger providers
 * supply; each get call asks both providers for values and passes them to the constructor through
 * newInstance.
 */
package com.garlero.music.ui.player;

import android.app.Application;

import com.garlero.music.data.MusicFilesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MusicPlayerVM_Factory implements Factory<MusicPlayerVM> {
  private final Provider<Application> appProvider;

  private final Provider<MusicFilesManager> filesManProvider;

  public MusicPlayerVM_Factory(Provider<Application> appProvider,
      Provider<MusicFilesManager> filesManProvider) {
    this.appProvider = appProvider;
    this.filesManProvider = filesManProvider;
  }

  @Override
  public MusicPlayerVM get() {
    return newInstance(appProvider.get(), filesManProvider.get());
  }

  /**
   * A new factory is made on each call, unlike the no-argument factories, because this one holds
   * providers.
   */
  public static MusicPlayerVM_Factory create(Provider<Application> appProvider,
      Provider<MusicFilesManager> filesManProvider) {
    return new MusicPlayerVM_Factory(appProvider, filesManProvider);
  }

  public static MusicPlayerVM newInstance(Application app, MusicFilesManager filesMan) {
    return new MusicPlayerVM(app, filesMan);
  }
}

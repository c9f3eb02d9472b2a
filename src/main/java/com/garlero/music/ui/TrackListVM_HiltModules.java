/*
 * Two Dagger modules make TrackListVM reachable by key. BindsModule binds it into the multibound
 * ViewModel map under "com.garlero.music.ui.TrackListVM", and KeyModule puts that same string into
 * the multibound set of String keys.
 */
package com.garlero.music.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrackListVM_HiltModules {
  private TrackListVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.music.ui.TrackListVM")
    public abstract ViewModel binds(TrackListVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.music.ui.TrackListVM";
    }
  }
}

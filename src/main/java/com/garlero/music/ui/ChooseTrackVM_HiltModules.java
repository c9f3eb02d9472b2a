/*
 * Registers ChooseTrackVM through two Dagger modules. BindsModule puts the view model into a
 * multibound map of ViewModel keyed by its class name, and KeyModule adds the same name to a
 * multibound set of String.
 */
package com.garlero.music.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseTrackVM_HiltModules {
  private ChooseTrackVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.music.ui.ChooseTrackVM")
    public abstract ViewModel binds(ChooseTrackVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same literal as the StringKey on BindsModule, so the key set names exactly the
      // entry placed in the map.
      return "com.garlero.music.ui.ChooseTrackVM";
    }
  }
}

/*
 * Registers SelectMusicVM with Hilt's view-model support: BindsModule puts it into a ViewModel map
 * under its class name, and KeyModule adds that same name to a set of strings.
 */
package com.garlero.music.ui.compose;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectMusicVM_HiltModules {
  private SelectMusicVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same string KeyModule returns, so both collections name this view model
     * the same way.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.music.ui.compose.SelectMusicVM")
    public abstract ViewModel binds(SelectMusicVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.music.ui.compose.SelectMusicVM";
    }
  }
}

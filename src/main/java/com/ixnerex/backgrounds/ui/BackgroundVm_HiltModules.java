/*
 * Registers BackgroundVm for view model lookup under one string key. BindsModule puts the instance
 * into a map of ViewModel keyed by the class name, and KeyModule adds the same name to a set of
 * strings.
 */
package com.ixnerex.backgrounds.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BackgroundVm_HiltModules {
  private BackgroundVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the KeyModule string are the same text. Keep them equal if the class moves
     * or is renamed.
     */
    @Binds
    @IntoMap
    @StringKey("com.ixnerex.backgrounds.ui.BackgroundVm")
    public abstract ViewModel binds(BackgroundVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixnerex.backgrounds.ui.BackgroundVm";
    }
  }
}

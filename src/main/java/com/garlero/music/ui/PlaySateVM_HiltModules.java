/*
 * Adds PlaySateVM to a multibound map of ViewModel under its class-name key through BindsModule.
 * KeyModule contributes the same name to a multibound set of String. Both modules have private
 * constructors, so neither can be instantiated from outside.
 */
package com.garlero.music.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlaySateVM_HiltModules {
  private PlaySateVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.music.ui.PlaySateVM")
    public abstract ViewModel binds(PlaySateVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.music.ui.PlaySateVM";
    }
  }
}

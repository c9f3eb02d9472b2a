/*
 * Registers SelectMediaVM with Dagger multibindings: BindsModule puts the view model into a
 * String-keyed ViewModel map, and KeyModule adds its class name to a String set.
 */
package com.garlero.choosemedia.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectMediaVM_HiltModules {
  private SelectMediaVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string in KeyModule.provide() must stay identical so that the map and set
     * entries refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.choosemedia.ui.SelectMediaVM")
    public abstract ViewModel binds(SelectMediaVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds one element to the String set; an equal string would merge with it.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.choosemedia.ui.SelectMediaVM";
    }
  }
}

/*
 * Registers RateUsVM with Hilt in two halves: BindsModule adds it to the ViewModel map under its
 * class-name string, and KeyModule adds that same string to a set of keys.
 */
package com.garlero.apphudbuy.rateus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RateUsVM_HiltModules {
  private RateUsVM_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.apphudbuy.rateus.RateUsVM")
    public abstract ViewModel binds(RateUsVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds, so that the set entry and the map key name
      // the same view model.
      return "com.garlero.apphudbuy.rateus.RateUsVM";
    }
  }
}

/*
 * Registers ApphudBillingViewModel twice: BindsModule puts it into a ViewModel map under its
 * class-name string, and KeyModule adds that same string to a String set.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ApphudBillingViewModel_HiltModules {
  private ApphudBillingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.apphudbuy.ApphudBillingViewModel")
    public abstract ViewModel binds(ApphudBillingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey above exactly, so the set entry and the map entry name the same
      // class.
      return "com.garlero.apphudbuy.ApphudBillingViewModel";
    }
  }
}

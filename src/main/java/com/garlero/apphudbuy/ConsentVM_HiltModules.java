/*
 * Registers ConsentVM under the key "com.garlero.apphudbuy.ConsentVM": BindsModule maps that
 * string to the ViewModel binding, and KeyModule adds the same string to a String set.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConsentVM_HiltModules {
  private ConsentVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.apphudbuy.ConsentVM")
    public abstract ViewModel binds(ConsentVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule.
      return "com.garlero.apphudbuy.ConsentVM";
    }
  }
}

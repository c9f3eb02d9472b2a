/*
 * Registers ColorsVM with the dependency graph in two matching parts. BindsModule puts it into a
 * string-keyed map of ViewModel bindings. KeyModule adds the same string to a set of keys.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ColorsVM_HiltModules {
  private ColorsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule returns, or a lookup by that key would miss this
     * entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.ixnerex.fontly.ColorsVM")
    public abstract ViewModel binds(ColorsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to the string set, and the set drops duplicates.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixnerex.fontly.ColorsVM";
    }
  }
}

/*
 * Registers FontsVM into the string-keyed ViewModel map and adds its matching key string to the
 * key set. The two literals must stay identical for a lookup by key to find the binding.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FontsVM_HiltModules {
  private FontsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.ixnerex.fontly.FontsVM")
    public abstract ViewModel binds(FontsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixnerex.fontly.FontsVM";
    }
  }
}

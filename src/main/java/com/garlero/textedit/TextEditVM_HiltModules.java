/*
 * Registers TextEditVM with Hilt's ViewModel support. One Dagger module binds the class into a map
 * of ViewModels keyed by its fully qualified name, and another adds that same name to a set of
 * keys.
 */
package com.garlero.textedit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TextEditVM_HiltModules {
  private TextEditVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string that KeyModule.provide returns, so that the map entry and
     * the set entry line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.textedit.TextEditVM")
    public abstract ViewModel binds(TextEditVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.textedit.TextEditVM";
    }
  }
}

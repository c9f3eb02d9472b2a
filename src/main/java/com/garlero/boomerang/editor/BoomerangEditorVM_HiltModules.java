/*
 * Registers BoomerangEditorVM for view-model lookup. BindsModule puts it into a ViewModel map
 * under its class name, and KeyModule adds that same name to a string set, so both strings must
 * stay identical.
 */
package com.garlero.boomerang.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoomerangEditorVM_HiltModules {
  private BoomerangEditorVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.boomerang.editor.BoomerangEditorVM")
    public abstract ViewModel binds(BoomerangEditorVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.boomerang.editor.BoomerangEditorVM";
    }
  }
}

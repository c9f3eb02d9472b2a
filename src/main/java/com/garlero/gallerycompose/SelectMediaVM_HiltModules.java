package com.garlero.gallerycompose;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectMediaVM_HiltModules {
  private SelectMediaVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Map key is the class name and must equal the string from KeyModule.provide().
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.gallerycompose.SelectMediaVM")
    public abstract ViewModel binds(SelectMediaVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Registers the class name in the set of view model keys; it must match the map key above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.gallerycompose.SelectMediaVM";
    }
  }
}

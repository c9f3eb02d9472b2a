/*
 * Registers BoomerangProjectsVM for view-model lookup. BindsModule puts the view model into a map
 * of ViewModel keyed by the class's full name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.garlero.boomerang.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoomerangProjectsVM_HiltModules {
  private BoomerangProjectsVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key string must match the one KeyModule returns exactly, so moving or renaming the
     * class means changing both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.boomerang.data.BoomerangProjectsVM")
    public abstract ViewModel binds(BoomerangProjectsVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.boomerang.data.BoomerangProjectsVM";
    }
  }
}

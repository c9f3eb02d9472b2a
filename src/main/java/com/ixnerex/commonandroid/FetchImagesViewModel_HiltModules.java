/*
 * Registers FetchImagesViewModel under its fully qualified class name. BindsModule binds the
 * instance into a ViewModel map under that key, and KeyModule contributes the same name to a
 * string set.
 */
package com.ixnerex.commonandroid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FetchImagesViewModel_HiltModules {
  private FetchImagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the FetchImagesViewModel itself, exposed as ViewModel. The key text must
     * stay identical to the KeyModule string.
     */
    @Binds
    @IntoMap
    @StringKey("com.ixnerex.commonandroid.FetchImagesViewModel")
    public abstract ViewModel binds(FetchImagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.ixnerex.commonandroid.FetchImagesViewModel";
    }
  }
}

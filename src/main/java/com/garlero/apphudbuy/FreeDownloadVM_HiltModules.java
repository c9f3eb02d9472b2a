/*
 * Makes FreeDownloadVM available by its fully qualified class name: BindsModule puts the view
 * model into a ViewModel map under that key, and KeyModule adds the key to a String set.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FreeDownloadVM_HiltModules {
  private FreeDownloadVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.apphudbuy.FreeDownloadVM")
    public abstract ViewModel binds(FreeDownloadVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the @StringKey above.
      return "com.garlero.apphudbuy.FreeDownloadVM";
    }
  }
}

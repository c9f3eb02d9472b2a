/*
 * Registers StickerChooseViewModel with Hilt's view model lookup in two parts. BindsModule puts
 * the instance into a map keyed by the class name, and KeyModule adds the same name to a set of
 * keys.
 */
package com.garlero.choosesticker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StickerChooseViewModel_HiltModules {
  private StickerChooseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.choosesticker.StickerChooseViewModel")
    public abstract ViewModel binds(StickerChooseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the map key in BindsModule so that both entries refer to the same
      // view model.
      return "com.garlero.choosesticker.StickerChooseViewModel";
    }
  }
}

/*
 * Registers CropImgVM with Dagger in two ways. BindsModule puts the view model into a map of
 * ViewModel keyed by its class-name string. KeyModule adds that same string to a set of String
 * keys.
 */
package com.garlero.imagecrop.nav;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CropImgVM_HiltModules {
  private CropImgVM_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("com.garlero.imagecrop.nav.CropImgVM")
    public abstract ViewModel binds(CropImgVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // This value is the same as the map key in BindsModule, so the two entries describe the same
      // view model.
      return "com.garlero.imagecrop.nav.CropImgVM";
    }
  }
}

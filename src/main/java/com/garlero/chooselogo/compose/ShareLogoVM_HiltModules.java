/*
 * Registers ShareLogoVM with Dagger multibindings in two modules: BindsModule puts the view model
 * into a String-keyed ViewModel map, and KeyModule adds the same class name to a String set.
 */
package com.garlero.chooselogo.compose;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ShareLogoVM_HiltModules {
  private ShareLogoVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule contributes, so the entry is found by class
     * name; renaming the class means changing both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.chooselogo.compose.ShareLogoVM")
    public abstract ViewModel binds(ShareLogoVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Each registered view model adds one entry to the String set; an equal string would merge
     * into the same element.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.chooselogo.compose.ShareLogoVM";
    }
  }
}

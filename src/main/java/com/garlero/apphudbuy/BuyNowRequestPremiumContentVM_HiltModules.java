/*
 * Adds BuyNowRequestPremiumContentVM to the ViewModel map under its fully qualified class name
 * through BindsModule, and adds that same name to a String set through KeyModule.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BuyNowRequestPremiumContentVM_HiltModules {
  private BuyNowRequestPremiumContentVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.apphudbuy.BuyNowRequestPremiumContentVM")
    public abstract ViewModel binds(BuyNowRequestPremiumContentVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey string so the two entries stay paired.
      return "com.garlero.apphudbuy.BuyNowRequestPremiumContentVM";
    }
  }
}

package com.garlero.rolly.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt registration for OnboardingVm in the ViewModel map and key set.
 */
public final class OnboardingVm_HiltModules {
  private OnboardingVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garlero.rolly.onboarding.OnboardingVm")
    public abstract ViewModel binds(OnboardingVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the map key above.
      return "com.garlero.rolly.onboarding.OnboardingVm";
    }
  }
}

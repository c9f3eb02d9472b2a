package com.garlero.rolly.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless singleton factory for the OnboardingVm key.
 */
public final class OnboardingVm_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OnboardingVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provider yields null.
    return Preconditions.checkNotNullFromProvides(OnboardingVm_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OnboardingVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingVm_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Builds ChooseMediaVM for Dagger. Its one dependency, a ChooseMediaSettingsRepo, comes from the
 * provider passed to create(), and each get() asks that provider before calling the constructor.
 */
package com.garlero.choosemedia;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseMediaVM_Factory implements Factory<ChooseMediaVM> {
  private final Provider<ChooseMediaSettingsRepo> repoProvider;

  public ChooseMediaVM_Factory(Provider<ChooseMediaSettingsRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ChooseMediaVM get() {
    // Whether separate view models share one repo depends on the provider's scope, not on this
    // factory.
    return newInstance(repoProvider.get());
  }

  public static ChooseMediaVM_Factory create(Provider<ChooseMediaSettingsRepo> repoProvider) {
    return new ChooseMediaVM_Factory(repoProvider);
  }

  public static ChooseMediaVM newInstance(ChooseMediaSettingsRepo repo) {
    return new ChooseMediaVM(repo);
  }
}

/*
 * Supplies a ProjectNumberProvider by asking CommonModule for one, passing a Context taken from
 * the injected provider. The instance get() and the static create and getProjectCounterProvider
 * helpers all end in one module call wrapped in a null check. A module method that returns null
 * therefore fails here with an exception rather than handing null onward.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import com.ixnerex.commonandroid.content.ProjectNumberProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_GetProjectCounterProviderFactory implements Factory<ProjectNumberProvider> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  public CommonModule_GetProjectCounterProviderFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProjectNumberProvider get() {
    // Nothing is cached: every call fetches the Context again and asks the module again, so any
    // single-instance behaviour must come from whatever wraps this factory.
    return getProjectCounterProvider(module, contextProvider.get());
  }

  public static CommonModule_GetProjectCounterProviderFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_GetProjectCounterProviderFactory(module, contextProvider);
  }

  public static ProjectNumberProvider getProjectCounterProvider(CommonModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getProjectCounterProvider(context));
  }
}

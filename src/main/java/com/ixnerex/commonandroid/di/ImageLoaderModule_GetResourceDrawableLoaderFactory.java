/*
 * Supplies a ResourceDrawableLoader by asking ImageLoaderModule for one, passing a Context taken
 * from the injected provider. The instance get() and the static create and
 * getResourceDrawableLoader helpers all end in the same module call wrapped in a null check. A
 * null from the module throws at provision time.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import com.garlero.engine.scene.ResourceDrawableLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderModule_GetResourceDrawableLoaderFactory implements Factory<ResourceDrawableLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  public ImageLoaderModule_GetResourceDrawableLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceDrawableLoader get() {
    // Each call resolves the Context at call time and gets a new result from the module, because
    // this factory keeps no instance of its own.
    return getResourceDrawableLoader(module, contextProvider.get());
  }

  public static ImageLoaderModule_GetResourceDrawableLoaderFactory create(ImageLoaderModule module,
      Provider<Context> contextProvider) {
    return new ImageLoaderModule_GetResourceDrawableLoaderFactory(module, contextProvider);
  }

  public static ResourceDrawableLoader getResourceDrawableLoader(ImageLoaderModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.getResourceDrawableLoader(context));
  }
}

/*
 * Supplies a StickerLoader from ImageLoaderModule's software-URI method, which needs both a
 * Context and a coil ImageLoader. Both are pulled from their providers when get() runs, so the
 * ImageLoader dependency is resolved first, through its own binding. A null result from the module
 * throws instead of being injected.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import coil.ImageLoader;

import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderModule_GetSoftwareUriStickerLoaderFactory implements Factory<StickerLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  /**
   * Held as a Provider rather than a value, so the ImageLoader is not built until get() is called.
   */
  private final Provider<ImageLoader> loaderProvider;

  public ImageLoaderModule_GetSoftwareUriStickerLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public StickerLoader get() {
    // The Context is fetched before the ImageLoader because Java evaluates arguments left to
    // right; each call fetches both again.
    return getSoftwareUriStickerLoader(module, contextProvider.get(), loaderProvider.get());
  }

  public static ImageLoaderModule_GetSoftwareUriStickerLoaderFactory create(
      ImageLoaderModule module, Provider<Context> contextProvider,
      Provider<ImageLoader> loaderProvider) {
    return new ImageLoaderModule_GetSoftwareUriStickerLoaderFactory(module, contextProvider, loaderProvider);
  }

  public static StickerLoader getSoftwareUriStickerLoader(ImageLoaderModule instance,
      Context context, ImageLoader loader) {
    // The static form lets callers that already hold a Context and an ImageLoader skip the
    // providers but keep the null check.
    return Preconditions.checkNotNullFromProvides(instance.getSoftwareUriStickerLoader(context, loader));
  }
}

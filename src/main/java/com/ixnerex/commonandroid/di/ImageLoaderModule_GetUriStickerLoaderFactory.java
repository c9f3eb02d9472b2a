/*
 * Supplies a StickerLoader from ImageLoaderModule's plain URI method, given a Context and a coil
 * ImageLoader. Its shape matches the software-URI factory, but it calls a different module method.
 * Both bind the same StickerLoader type, so whatever consumes them must tell the two apart.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import coil.ImageLoader;

import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderModule_GetUriStickerLoaderFactory implements Factory<StickerLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageLoader> loaderProvider;

  public ImageLoaderModule_GetUriStickerLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public StickerLoader get() {
    // Both dependencies are resolved on every call, so the module may receive a different
    // ImageLoader each time unless that binding is scoped.
    return getUriStickerLoader(module, contextProvider.get(), loaderProvider.get());
  }

  public static ImageLoaderModule_GetUriStickerLoaderFactory create(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    return new ImageLoaderModule_GetUriStickerLoaderFactory(module, contextProvider, loaderProvider);
  }

  public static StickerLoader getUriStickerLoader(ImageLoaderModule instance, Context context,
      ImageLoader loader) {
    // A null from the module method throws at provision time instead of reaching the sticker code.
    return Preconditions.checkNotNullFromProvides(instance.getUriStickerLoader(context, loader));
  }
}

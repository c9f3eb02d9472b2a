/*
 * Builds TextEditVM objects from a Context and a StickerLoader, each drawn from its own provider.
 * Both get and newInstance create the view model through newInstance. Because get resolves both
 * providers on every call, each new view model receives whatever Context and loader those
 * providers supply at that moment.
 */
package com.garlero.textedit;

import android.content.Context;

import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextEditVM_Factory implements Factory<TextEditVM> {
  private final Provider<Context> contextProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  public TextEditVM_Factory(Provider<Context> contextProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    this.contextProvider = contextProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
  }

  @Override
  public TextEditVM get() {
    // The Context is resolved before the StickerLoader, matching the constructor's parameter
    // order.
    return newInstance(contextProvider.get(), stickerLoaderProvider.get());
  }

  public static TextEditVM_Factory create(Provider<Context> contextProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    return new TextEditVM_Factory(contextProvider, stickerLoaderProvider);
  }

  public static TextEditVM newInstance(Context context, StickerLoader stickerLoader) {
    return new TextEditVM(context, stickerLoader);
  }
}

/*
 * Produces a ProjectsDB by delegating to DbModule.getProjectsDb. It stores the module plus
 * providers for the application context, the sticker loader and the drawable loader. Each get()
 * resolves all three providers and passes their values to the module.
 */
package com.garlero.boomerang.data.db;

import android.content.Context;

import com.garlero.engine.scene.ResourceDrawableLoader;
import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_GetProjectsDbFactory implements Factory<ProjectsDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider;

  public DbModule_GetProjectsDbFactory(DbModule module, Provider<Context> appContextProvider,
      Provider<StickerLoader> stickerLoaderProvider,
      Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.resourceDrawableLoaderProvider = resourceDrawableLoaderProvider;
  }

  @Override
  public ProjectsDB get() {
    // The three providers are called left to right on each get(), so any side effects of building
    // the context, the sticker loader or the drawable loader happen in that order every time.
    return getProjectsDb(module, appContextProvider.get(), stickerLoaderProvider.get(), resourceDrawableLoaderProvider.get());
  }

  public static DbModule_GetProjectsDbFactory create(DbModule module,
      Provider<Context> appContextProvider, Provider<StickerLoader> stickerLoaderProvider,
      Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider) {
    return new DbModule_GetProjectsDbFactory(module, appContextProvider, stickerLoaderProvider, resourceDrawableLoaderProvider);
  }

  public static ProjectsDB getProjectsDb(DbModule instance, Context appContext,
      StickerLoader stickerLoader, ResourceDrawableLoader resourceDrawableLoader) {
    // Because the module's result is wrapped in checkNotNullFromProvides, a null database throws
    // here rather than later, when a DAO is requested from it.
    return Preconditions.checkNotNullFromProvides(instance.getProjectsDb(appContext, stickerLoader, resourceDrawableLoader));
  }
}

/*
 * Builds a FontsContentRepoImpl from five dependencies: an Android Context, the FontsApi, the
 * FontsDao, a FilesManager and a CustomFontSettingsRepo. Each get() resolves all five providers
 * and passes the values, in constructor order, to newInstance(), which calls the constructor; no
 * instance is kept, so repeated calls yield separate repositories.
 */
package com.ixnerex.fontly.data.repo;

import android.content.Context;

import com.ixnerex.fontly.data.CustomFontSettingsRepo;
import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.api.FontsApi;
import com.ixnerex.fontly.data.db.FontsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FontsContentRepoImpl_Factory implements Factory<FontsContentRepoImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FontsApi> apiProvider;

  private final Provider<FontsDao> daoProvider;

  private final Provider<FilesManager> filesManagerProvider;

  private final Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider;

  /**
   * Only stores the providers; nothing is resolved until get(), so building this factory builds
   * none of the dependencies.
   */
  public FontsContentRepoImpl_Factory(Provider<Context> contextProvider,
      Provider<FontsApi> apiProvider, Provider<FontsDao> daoProvider,
      Provider<FilesManager> filesManagerProvider,
      Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.customFontSettingsRepoProvider = customFontSettingsRepoProvider;
  }

  @Override
  public FontsContentRepoImpl get() {
    // Providers are called left to right: context, api, dao, files manager, then custom font
    // settings; if one throws, the rest are not called and no repository is built.
    return newInstance(contextProvider.get(), apiProvider.get(), daoProvider.get(), filesManagerProvider.get(), customFontSettingsRepoProvider.get());
  }

  public static FontsContentRepoImpl_Factory create(Provider<Context> contextProvider,
      Provider<FontsApi> apiProvider, Provider<FontsDao> daoProvider,
      Provider<FilesManager> filesManagerProvider,
      Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider) {
    return new FontsContentRepoImpl_Factory(contextProvider, apiProvider, daoProvider, filesManagerProvider, customFontSettingsRepoProvider);
  }

  public static FontsContentRepoImpl newInstance(Context context, FontsApi api, FontsDao dao,
      FilesManager filesManager, CustomFontSettingsRepo customFontSettingsRepo) {
    return new FontsContentRepoImpl(context, api, dao, filesManager, customFontSettingsRepo);
  }
}

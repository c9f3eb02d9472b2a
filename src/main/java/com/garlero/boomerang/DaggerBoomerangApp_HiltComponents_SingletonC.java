/*
 * Builds the app's Hilt dependency graph. A root singleton component is made through Builder, and
 * child components for the activity-retained, activity, view-model, fragment, view,
 * view-with-fragment and service scopes each hold references to their parents. Singleton objects
 * are built lazily by SwitchingProvider.get(), which switches on an integer id, and DoubleCheck
 * caches each one, so every reader of the same provider field gets one shared instance. View
 * models are found by fully qualified class name in getHiltViewModelMap() and built fresh on each
 * request, from those singletons plus a per-view-model SavedStateHandle. Each component's
 * constructor calls initialize() last, so every provider field is set before any get() can run.
 */
package com.garlero.boomerang;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import coil.ImageLoader;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.garlero.apphudbuy.ApphudBillingViewModel;
import com.garlero.apphudbuy.ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garlero.apphudbuy.BillingConfig;
import com.garlero.apphudbuy.BuyNowModule;
import com.garlero.apphudbuy.BuyNowModule_GetConverterFactory;
import com.garlero.apphudbuy.BuyNowModule_GetWrapperFactory;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.apphudbuy.ConsentVM;
import com.garlero.apphudbuy.ConsentVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.apphudbuy.FreeDownloadVM;
import com.garlero.apphudbuy.FreeDownloadVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.apphudbuy.FreeFeatureUsageConfig;
import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper;
import com.garlero.apphudbuy.apphudwrapper.impl.ApphudWrapperImpl;
import com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter;
import com.garlero.apphudbuy.domain.converter.impl.ApphudPaywalltoPaywallDataConverterImpl;
import com.garlero.apphudbuy.rateus.RateUsTrigger;
import com.garlero.apphudbuy.rateus.RateUsVM;
import com.garlero.apphudbuy.rateus.RateUsVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.boomerang.buy.BoomerangAdsConfig;
import com.garlero.boomerang.buy.BoomerangBillingConfig;
import com.garlero.boomerang.data.BoomerangProjectsVM;
import com.garlero.boomerang.data.BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.boomerang.data.ProjectsRepo;
import com.garlero.boomerang.data.db.DbModule_GetProjectsDaoFactory;
import com.garlero.boomerang.data.db.DbModule_GetProjectsDbFactory;
import com.garlero.boomerang.data.db.ProjectsDB;
import com.garlero.boomerang.data.db.ProjectsDao;
import com.garlero.boomerang.di.BuyModule;
import com.garlero.boomerang.di.BuyModule_GetRemoteConfigFactory;
import com.garlero.boomerang.di.BuyModule_GetRemoteGarleroConfigFactory;
import com.garlero.boomerang.di.BuyModule_ProvideAdsConfigFactory;
import com.garlero.boomerang.di.BuyModule_ProvideBillingConfigFactory;
import com.garlero.boomerang.di.ContentModule;
import com.garlero.boomerang.di.ContentModule_ProvideAppleApiTokenProviderFactory;
import com.garlero.boomerang.editor.BoomerangEditorVM;
import com.garlero.boomerang.editor.BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.boomerang.onesignal.NotificationActionVM;
import com.garlero.boomerang.onesignal.NotificationActionVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.chooselogo.LogoChooseVM;
import com.garlero.chooselogo.LogoChooseVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.chooselogo.compose.ShareLogoVM;
import com.garlero.chooselogo.compose.ShareLogoVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.chooselogo.fragments.LogoChooseFragment;
import com.garlero.choosemedia.ChooseMediaSettingsRepo;
import com.garlero.choosemedia.ChooseMediaVM;
import com.garlero.choosemedia.ChooseMediaVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.choosemedia.data.MediaFilesManager;
import com.garlero.choosemedia.ui.MediaDownloadVm;
import com.garlero.choosemedia.ui.MediaDownloadVm_HiltModules_KeyModule_ProvideFactory;
import com.garlero.choosemedia.ui.SelectMediaVM;
import com.garlero.choosemedia.ui.SelectMediaVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.choosesticker.StickerChooseViewModel;
import com.garlero.choosesticker.StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.garlero.engine.scene.ResourceDrawableLoader;
import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.gallerycompose.GalleryVM;
import com.garlero.gallerycompose.GalleryVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.imagecrop.nav.CropImgVM;
import com.garlero.imagecrop.nav.CropImgVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.images.di.NetworkModule;
import com.garlero.images.di.NetworkModule_ProvidePexelsApiFactory;
import com.garlero.images.di.NetworkModule_ProvidePexelsRepoFactory;
import com.garlero.images.di.NetworkModule_ProvideUnsplashApiFactory;
import com.garlero.images.di.NetworkModule_ProvideUnsplashRepoFactory;
import com.garlero.images.pexels.PexelsImagesVm;
import com.garlero.images.pexels.PexelsImagesVm_HiltModules_KeyModule_ProvideFactory;
import com.garlero.images.pexels.PexelsVideoVm;
import com.garlero.images.pexels.PexelsVideoVm_HiltModules_KeyModule_ProvideFactory;
import com.garlero.images.pexels.api.PexelsApi;
import com.garlero.images.pexels.repo.IPexelsRepo;
import com.garlero.images.unsplash.UnsplashVm;
import com.garlero.images.unsplash.UnsplashVm_HiltModules_KeyModule_ProvideFactory;
import com.garlero.images.unsplash.api.UnsplashApi;
import com.garlero.images.unsplash.repo.IUnsplashRepo;
import com.garlero.music.core.AppleMusicRepo;
import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.AppleRepoRepoImpl;
import com.garlero.music.data.MusicFilesManager;
import com.garlero.music.data.MusicRepoImpl;
import com.garlero.music.data.api.AppleApi;
import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.music.data.api.IxnerexMusicApi;
import com.garlero.music.data.db.MusicDB;
import com.garlero.music.data.db.MusicDao;
import com.garlero.music.di.ApiModule_GetAppleApiFactory;
import com.garlero.music.di.ApiModule_GetBackgroundApiFactory;
import com.garlero.music.di.RepoModule_GetAppleMusicRepoFactory;
import com.garlero.music.di.RepoModule_GetMusicRepoFactory;
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase;
import com.garlero.music.domain.usecase.GetGenresUseCase;
import com.garlero.music.domain.usecase.GetSongsUseCase;
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase;
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase;
import com.garlero.music.ui.ChooseTrackVM;
import com.garlero.music.ui.ChooseTrackVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.music.ui.PlaySateVM;
import com.garlero.music.ui.PlaySateVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.music.ui.TrackListVM;
import com.garlero.music.ui.TrackListVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.music.ui.compose.SelectMusicVM;
import com.garlero.music.ui.compose.SelectMusicVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.music.ui.player.MusicPlayerVM;
import com.garlero.music.ui.player.MusicPlayerVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.onesignal.OneSignalWrapper;
import com.garlero.remoteconfig.GarleroRemoteConfig;
import com.garlero.rolly.onboarding.OnboardingVm;
import com.garlero.rolly.onboarding.OnboardingVm_HiltModules_KeyModule_ProvideFactory;
import com.garlero.staticsticker.StickerVM;
import com.garlero.staticsticker.StickerVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.garlero.staticsticker.data.db.StickerDao;
import com.garlero.staticsticker.data.db.StickersContentDB;
import com.garlero.staticsticker.data.di.ApiModule_GetStickersApiFactory;
import com.garlero.staticsticker.data.di.DbModule_GetStickerDaoFactory;
import com.garlero.staticsticker.data.di.RepoModule_GetStickerRepoFactory;
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl;
import com.garlero.staticsticker.ui.SelectStickerVM;
import com.garlero.staticsticker.ui.SelectStickerVM_HiltModules_KeyModule_ProvideFactory;
import com.garlero.textedit.TextEditVM;
import com.garlero.textedit.TextEditVM_HiltModules_KeyModule_ProvideFactory;
import com.ixnerex.backgrounds.core.BackgroundContentRepo;
import com.ixnerex.backgrounds.data.db.BackGroundsDB;
import com.ixnerex.backgrounds.data.db.BackgroundDao;
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl;
import com.ixnerex.backgrounds.di.ApiModule;
import com.ixnerex.backgrounds.di.DbModule;
import com.ixnerex.backgrounds.di.DbModule_GetBackgroundDaoFactory;
import com.ixnerex.backgrounds.di.DbModule_GetContentDbFactory;
import com.ixnerex.backgrounds.di.RepoModule;
import com.ixnerex.backgrounds.di.RepoModule_GetBackGroundRepoFactory;
import com.ixnerex.backgrounds.ui.BackgroundVm;
import com.ixnerex.backgrounds.ui.BackgroundVm_HiltModules_KeyModule_ProvideFactory;
import com.ixnerex.commonandroid.FetchImagesViewModel;
import com.ixnerex.commonandroid.FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.ixnerex.commonandroid.content.ProjectNumberProvider;
import com.ixnerex.commonandroid.di.CommonModule;
import com.ixnerex.commonandroid.di.CommonModule_GetProjectCounterProviderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule;
import com.ixnerex.commonandroid.di.ImageLoaderModule_GetResourceDrawableLoaderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule_GetSoftwareUriStickerLoaderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule_GetUriStickerLoaderFactory;
import com.ixnerex.commonandroid.di.ImageLoaderModule_ProvideImageLoaderFactory;
import com.ixnerex.fontly.ColorsVM;
import com.ixnerex.fontly.ColorsVM_HiltModules_KeyModule_ProvideFactory;
import com.ixnerex.fontly.FontsVM;
import com.ixnerex.fontly.FontsVM_HiltModules_KeyModule_ProvideFactory;
import com.ixnerex.fontly.core.repo.FontsContentRepo;
import com.ixnerex.fontly.data.CustomFontSettingsRepo;
import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.db.ContentDB;
import com.ixnerex.fontly.data.db.FontsDao;
import com.ixnerex.fontly.data.db.colors.ColorsDB;
import com.ixnerex.fontly.data.db.colors.ColorsDao;
import com.ixnerex.fontly.data.di.ApiModule_GetColorsApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetFontsApiFactory;
import com.ixnerex.fontly.data.di.ApiModule_GetOkHttpFactory;
import com.ixnerex.fontly.data.di.DbModule_GetColorsDaoFactory;
import com.ixnerex.fontly.data.di.DbModule_GetColorsDbFactory;
import com.ixnerex.fontly.data.di.DbModule_GetContentDaoFactory;
import com.ixnerex.fontly.data.di.RepoModule_GetFontsRepoFactory;
import com.ixnerex.fontly.data.repo.ColorsRepo;
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Entry point to the whole graph. Outside code reaches it only through the static builder(); the
 * nested component classes are private and are exposed only through the
 * BoomerangApp_HiltComponents types they extend or implement.
 */
public final class DaggerBoomerangApp_HiltComponents_SingletonC {
  /**
   * The outer class is never instantiated. It only hosts the nested component and builder types
   * and the static builder() method.
   */
  private DaggerBoomerangApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new, empty Builder. Building twice gives two separate SingletonCImpl
   * graphs, and each graph keeps its own copy of every cached object, including the databases and
   * the remote config.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the root component is created. Only ApplicationContextModule
   * has to be supplied; every other module is created with its no-argument constructor in build()
   * if it was not set. Setters with the same name are overloads chosen by the argument's static
   * type: four apiModule, five dbModule and four repoModule variants, each for a module class from
   * a different package.
   */
  public static final class Builder {
    /**
     * The one module build() insists on. It supplies the Context and Application that nearly every
     * binding below receives.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * The numeric suffixes in Builder follow this class's own order: music, staticsticker,
     * backgrounds (the unqualified ApiModule) and fontly. SingletonCImpl numbers the same modules
     * differently. There, apiModule is the backgrounds one and apiModule3 is the music one, so
     * match fields by type, not by suffix.
     */
    private com.garlero.music.di.ApiModule apiModule;

    private com.garlero.staticsticker.data.di.ApiModule apiModule2;

    /**
     * The unqualified ApiModule is the backgrounds module imported at the top. SingletonCImpl
     * stores the same object in its unsuffixed apiModule field.
     */
    private ApiModule apiModule3;

    /**
     * The fontly ApiModule. SingletonCImpl keeps it as apiModule2 and reads it for the OkHttp
     * client and for the fonts and colors APIs.
     */
    private com.ixnerex.fontly.data.di.ApiModule apiModule4;

    private BuyModule buyModule;

    private BuyNowModule buyNowModule;

    private CommonModule commonModule;

    private ContentModule contentModule;

    /**
     * The boomerang projects DbModule. SingletonCImpl keeps it as dbModule2 and uses it for
     * ProjectsDB and ProjectsDao.
     */
    private com.garlero.boomerang.data.db.DbModule dbModule;

    private com.garlero.music.di.DbModule dbModule2;

    private com.garlero.staticsticker.data.di.DbModule dbModule3;

    /**
     * The unqualified DbModule is the backgrounds module. It becomes the unsuffixed dbModule in
     * SingletonCImpl, which builds BackGroundsDB from it.
     */
    private DbModule dbModule4;

    /**
     * The fontly DbModule. SingletonCImpl keeps it as dbModule4 and builds two separate databases
     * from it, ColorsDB and ContentDB.
     */
    private com.ixnerex.fontly.data.di.DbModule dbModule5;

    private ImageLoaderModule imageLoaderModule;

    private NetworkModule networkModule;

    private com.garlero.music.di.RepoModule repoModule;

    private com.garlero.staticsticker.data.di.RepoModule repoModule2;

    /**
     * The unqualified RepoModule is the backgrounds module. SingletonCImpl keeps it as the
     * unsuffixed repoModule, which case 8 reads.
     */
    private RepoModule repoModule3;

    private com.ixnerex.fontly.data.di.RepoModule repoModule4;

    /**
     * Private, so a Builder can only come from the static builder() method.
     */
    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException at once on null, so a setter cannot clear a module.
     * Calling the same setter twice keeps the last value.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * A plain null literal passed to apiModule would not compile, because four overloads accept a
     * reference. Callers pass a typed module instance, and that type selects which field is
     * filled.
     */
    public Builder apiModule(com.garlero.music.di.ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Fills apiModule2, the staticsticker module. SingletonCImpl calls it apiModule4 and uses it
     * to build the stickers API in case 14.
     */
    public Builder apiModule(com.garlero.staticsticker.data.di.ApiModule apiModule) {
      this.apiModule2 = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Fills apiModule3 with the backgrounds module. SingletonCImpl reads it to build the
     * background API in case 9.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule3 = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Fills apiModule4, the fontly module, which is shared by the fonts, colors and OkHttp
     * bindings.
     */
    public Builder apiModule(com.ixnerex.fontly.data.di.ApiModule apiModule) {
      this.apiModule4 = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Fills the boomerang projects DbModule. Its factory methods also take the sticker and
     * drawable loaders when ProjectsDB is built in case 17.
     */
    public Builder dbModule(com.garlero.boomerang.data.db.DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * Fills the music DbModule. SingletonCImpl calls it dbModule3 and builds MusicDB and MusicDao
     * from it.
     */
    public Builder dbModule(com.garlero.music.di.DbModule dbModule) {
      this.dbModule2 = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * Fills the staticsticker DbModule. SingletonCImpl calls it dbModule5 and builds
     * StickersContentDB from it.
     */
    public Builder dbModule(com.garlero.staticsticker.data.di.DbModule dbModule) {
      this.dbModule3 = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * Fills the backgrounds DbModule, which SingletonCImpl keeps unsuffixed.
     */
    public Builder dbModule(DbModule dbModule) {
      this.dbModule4 = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * Fills the fontly DbModule, which SingletonCImpl keeps as dbModule4.
     */
    public Builder dbModule(com.ixnerex.fontly.data.di.DbModule dbModule) {
      this.dbModule5 = Preconditions.checkNotNull(dbModule);
      return this;
    }

    /**
     * BuyModule turns the cached RemoteConfigImpl into both GarleroRemoteConfig and RemoteConfig,
     * and wraps the billing and ads configs.
     */
    public Builder buyModule(BuyModule buyModule) {
      this.buyModule = Preconditions.checkNotNull(buyModule);
      return this;
    }

    /**
     * BuyNowModule maps the cached Apphud wrapper and paywall-converter implementations to their
     * interface types.
     */
    public Builder buyNowModule(BuyNowModule buyNowModule) {
      this.buyNowModule = Preconditions.checkNotNull(buyNowModule);
      return this;
    }

    /**
     * CommonModule supplies only ProjectNumberProvider (case 15).
     */
    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * ContentModule supplies only AppleApiTokenProvider (case 22), which is built from
     * RemoteConfig.
     */
    public Builder contentModule(ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }

    /**
     * ImageLoaderModule supplies the shared coil ImageLoader, both StickerLoader variants and the
     * ResourceDrawableLoader.
     */
    public Builder imageLoaderModule(ImageLoaderModule imageLoaderModule) {
      this.imageLoaderModule = Preconditions.checkNotNull(imageLoaderModule);
      return this;
    }

    /**
     * NetworkModule supplies the Pexels and Unsplash APIs and repositories, cases 32 to 36.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Fills the music RepoModule. SingletonCImpl calls it repoModule2 and uses it to map both
     * music repository implementations to their interfaces.
     */
    public Builder repoModule(com.garlero.music.di.RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * Fills the staticsticker RepoModule. SingletonCImpl calls it repoModule3 and uses it in case
     * 13.
     */
    public Builder repoModule(com.garlero.staticsticker.data.di.RepoModule repoModule) {
      this.repoModule2 = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * Fills the backgrounds RepoModule, which SingletonCImpl keeps unsuffixed for case 8.
     */
    public Builder repoModule(RepoModule repoModule) {
      this.repoModule3 = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * Fills the fontly RepoModule. SingletonCImpl calls it repoModule4 and uses it in case 29.
     */
    public Builder repoModule(com.ixnerex.fontly.data.di.RepoModule repoModule) {
      this.repoModule4 = Preconditions.checkNotNull(repoModule);
      return this;
    }

    /**
     * Replaces each unset module with a fresh instance and then creates the root component. The
     * defaults are written back into the Builder's fields. Calling build() again on the same
     * Builder therefore reuses those module objects but still returns a new SingletonCImpl with
     * empty caches.
     */
    public BoomerangApp_HiltComponents.SingletonC build() {
      if (apiModule == null) {
        this.apiModule = new com.garlero.music.di.ApiModule();
      }
      if (apiModule2 == null) {
        this.apiModule2 = new com.garlero.staticsticker.data.di.ApiModule();
      }
      if (apiModule3 == null) {
        this.apiModule3 = new ApiModule();
      }
      if (apiModule4 == null) {
        this.apiModule4 = new com.ixnerex.fontly.data.di.ApiModule();
      }
      // Throws IllegalStateException naming ApplicationContextModule if the caller never set it.
      // No default is possible here, because that module is constructed around the application's
      // Context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (buyModule == null) {
        this.buyModule = new BuyModule();
      }
      if (buyNowModule == null) {
        this.buyNowModule = new BuyNowModule();
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      if (dbModule == null) {
        this.dbModule = new com.garlero.boomerang.data.db.DbModule();
      }
      if (dbModule2 == null) {
        this.dbModule2 = new com.garlero.music.di.DbModule();
      }
      if (dbModule3 == null) {
        this.dbModule3 = new com.garlero.staticsticker.data.di.DbModule();
      }
      if (dbModule4 == null) {
        this.dbModule4 = new DbModule();
      }
      if (dbModule5 == null) {
        this.dbModule5 = new com.ixnerex.fontly.data.di.DbModule();
      }
      if (imageLoaderModule == null) {
        this.imageLoaderModule = new ImageLoaderModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (repoModule == null) {
        this.repoModule = new com.garlero.music.di.RepoModule();
      }
      if (repoModule2 == null) {
        this.repoModule2 = new com.garlero.staticsticker.data.di.RepoModule();
      }
      if (repoModule3 == null) {
        this.repoModule3 = new RepoModule();
      }
      if (repoModule4 == null) {
        this.repoModule4 = new com.ixnerex.fontly.data.di.RepoModule();
      }
      // Arguments are passed in the parameter order of SingletonCImpl's constructor, grouped by
      // module kind. The constructor then stores them under field names whose numbers differ from
      // Builder's.
      return new SingletonCImpl(apiModule, apiModule2, apiModule3, apiModule4, applicationContextModule, buyModule, buyNowModule, commonModule, contentModule, dbModule, dbModule2, dbModule3, dbModule4, dbModule5, imageLoaderModule, networkModule, repoModule, repoModule2, repoModule3, repoModule4);
    }
  }

  /**
   * Root, application-wide component. It keeps the module objects and about three dozen lazily
   * cached providers, all reached through SwitchingProvider ids. Private helper methods build
   * unscoped objects anew on each call. Child components reach everything here through a back
   * reference to this instance.
   */
  private static final class SingletonCImpl extends BoomerangApp_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final BuyModule buyModule;

    private final BuyNowModule buyNowModule;

    /**
     * Instance field initializers run before the constructor body. This self reference is
     * therefore already non-null when initialize() hands it to every SwitchingProvider and when
     * the builders receive it.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Here repoModule is the backgrounds RepoModule, passed in as repoModuleParam3. The Builder's
     * own repoModule field is the music one instead.
     */
    private final RepoModule repoModule;

    /**
     * Backgrounds ApiModule (apiModuleParam3). Only case 9 reads it, to build the background API.
     */
    private final ApiModule apiModule;

    /**
     * Backgrounds DbModule (dbModuleParam4). It is read only by backGroundsDB() and
     * backgroundDao().
     */
    private final DbModule dbModule;

    /**
     * Fontly ApiModule (apiModuleParam4). Every ApiModule_GetOkHttpFactory.getOkHttp call in this
     * graph goes through it, as do the fonts and colors APIs.
     */
    private final com.ixnerex.fontly.data.di.ApiModule apiModule2;

    /**
     * Boomerang projects DbModule (dbModuleParam). It builds the cached ProjectsDB and the
     * ProjectsDao read from it.
     */
    private final com.garlero.boomerang.data.db.DbModule dbModule2;

    /**
     * Music DbModule (dbModuleParam2). It builds MusicDB and MusicDao.
     */
    private final com.garlero.music.di.DbModule dbModule3;

    private final com.garlero.music.di.ApiModule apiModule3;

    /**
     * Staticsticker ApiModule (apiModuleParam2). It builds the stickers API in case 14.
     */
    private final com.garlero.staticsticker.data.di.ApiModule apiModule4;

    private final ContentModule contentModule;

    /**
     * Fontly DbModule (dbModuleParam5). It backs both colorsDB() and contentDB().
     */
    private final com.ixnerex.fontly.data.di.DbModule dbModule4;

    private final NetworkModule networkModule;

    /**
     * Music RepoModule (repoModuleParam). It maps MusicRepoImpl and AppleRepoRepoImpl to their
     * interfaces in cases 20 and 24.
     */
    private final com.garlero.music.di.RepoModule repoModule2;

    /**
     * Staticsticker RepoModule (repoModuleParam2). It maps StickerContentRepoImpl to
     * StickerContentRepo in case 13.
     */
    private final com.garlero.staticsticker.data.di.RepoModule repoModule3;

    /**
     * Staticsticker DbModule (dbModuleParam3). It builds StickersContentDB and StickerDao.
     */
    private final com.garlero.staticsticker.data.di.DbModule dbModule5;

    private final CommonModule commonModule;

    /**
     * Fontly RepoModule (repoModuleParam4). It maps FontsContentRepoImpl to FontsContentRepo in
     * case 29.
     */
    private final com.ixnerex.fontly.data.di.RepoModule repoModule4;

    private final ImageLoaderModule imageLoaderModule;

    /**
     * Every provider field below stays null until initialize() runs. After that, each holds a
     * DoubleCheck around a SwitchingProvider. The first get() builds the object under a lock, and
     * every later call on the same field returns that same instance for the life of this
     * component.
     */
    private Provider<ApphudWrapperImpl> apphudWrapperImplProvider;

    /**
     * Interface-typed provider (id 0). Its value is whatever BuyNowModule returns for the cached
     * ApphudWrapperImpl (id 1). The two layers are cached separately, one DoubleCheck each.
     */
    private Provider<ApphudWrapper> getWrapperProvider;

    /**
     * One OneSignalWrapper per component. It is injected into BoomerangApp and also passed to
     * every NotificationActionVM.
     */
    private Provider<OneSignalWrapper> oneSignalWrapperProvider;

    private Provider<RemoteConfigImpl> remoteConfigImplProvider;

    private Provider<GarleroRemoteConfig> getRemoteGarleroConfigProvider;

    /**
     * Cached BillingConfig (id 3). Every ApphudBillingViewModel receives this same object.
     */
    private Provider<BillingConfig> provideBillingConfigProvider;

    private Provider<ApphudPaywalltoPaywallDataConverterImpl> apphudPaywalltoPaywallDataConverterImplProvider;

    /**
     * Interface view (id 6) over the cached converter implementation (id 7), mapped by
     * BuyNowModule.
     */
    private Provider<ApphudPaywalltoPayWallDataConverter> getConverterProvider;

    private Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider;

    private Provider<BackgroundContentRepo> getBackGroundRepoProvider;

    private Provider<MusicFilesManager> musicFilesManagerProvider;

    /**
     * One coil ImageLoader per component. Both StickerLoader variants and BoomerangEditorVM share
     * it.
     */
    private Provider<ImageLoader> provideImageLoaderProvider;

    /**
     * One of two StickerLoader providers, told apart only by field and id. This one, id 12, comes
     * from the software-URI factory and goes to BoomerangEditorVM and TextEditVM.
     */
    private Provider<StickerLoader> getSoftwareUriStickerLoaderProvider;

    private Provider<StickerContentRepoImpl> stickerContentRepoImplProvider;

    private Provider<StickerContentRepo> getStickerRepoProvider;

    private Provider<ProjectNumberProvider> getProjectCounterProvider;

    /**
     * The second StickerLoader, id 18, from the plain URI factory. Only ProjectsDB (id 17)
     * receives it.
     */
    private Provider<StickerLoader> getUriStickerLoaderProvider;

    private Provider<ResourceDrawableLoader> getResourceDrawableLoaderProvider;

    /**
     * Cached ProjectsDB (id 17). Unlike the other databases here, it is held in a provider, so
     * projectsDao() reads the same database object on every call.
     */
    private Provider<ProjectsDB> getProjectsDbProvider;

    private Provider<ProjectsRepo> projectsRepoProvider;

    private Provider<MusicRepoImpl> musicRepoImplProvider;

    private Provider<IxnerexMusicRepo> getMusicRepoProvider;

    /**
     * RemoteConfig view (id 23) of the shared RemoteConfigImpl. Only the Apple API token provider
     * (id 22) reads it.
     */
    private Provider<RemoteConfig> getRemoteConfigProvider;

    private Provider<AppleApiTokenProvider> provideAppleApiTokenProvider;

    private Provider<AppleRepoRepoImpl> appleRepoRepoImplProvider;

    private Provider<AppleMusicRepo> getAppleMusicRepoProvider;

    private Provider<ColorsRepo> colorsRepoProvider;

    private Provider<BoomerangAdsConfig> boomerangAdsConfigProvider;

    /**
     * FreeFeatureUsageConfig (id 27). ConsentVM and FreeDownloadVM both receive this one instance.
     */
    private Provider<FreeFeatureUsageConfig> provideAdsConfigProvider;

    private Provider<FontsContentRepoImpl> fontsContentRepoImplProvider;

    private Provider<FontsContentRepo> getFontsRepoProvider;

    private Provider<MediaFilesManager> mediaFilesManagerProvider;

    private Provider<PexelsApi> providePexelsApiProvider;

    private Provider<IPexelsRepo> providePexelsRepoProvider;

    /**
     * One RateUsTrigger per component. Every RateUsVM receives the same object, so any state it
     * holds outlives a single view model.
     */
    private Provider<RateUsTrigger> rateUsTriggerProvider;

    private Provider<UnsplashApi> provideUnsplashApiProvider;

    private Provider<IUnsplashRepo> provideUnsplashRepoProvider;

    /**
     * Stores each module under its SingletonCImpl name and then initializes the providers. For
     * example, repoModuleParam3 (backgrounds) becomes this.repoModule and repoModuleParam (music)
     * becomes this.repoModule2.
     */
    private SingletonCImpl(com.garlero.music.di.ApiModule apiModuleParam,
        com.garlero.staticsticker.data.di.ApiModule apiModuleParam2, ApiModule apiModuleParam3,
        com.ixnerex.fontly.data.di.ApiModule apiModuleParam4,
        ApplicationContextModule applicationContextModuleParam, BuyModule buyModuleParam,
        BuyNowModule buyNowModuleParam, CommonModule commonModuleParam,
        ContentModule contentModuleParam, com.garlero.boomerang.data.db.DbModule dbModuleParam,
        com.garlero.music.di.DbModule dbModuleParam2,
        com.garlero.staticsticker.data.di.DbModule dbModuleParam3, DbModule dbModuleParam4,
        com.ixnerex.fontly.data.di.DbModule dbModuleParam5,
        ImageLoaderModule imageLoaderModuleParam, NetworkModule networkModuleParam,
        com.garlero.music.di.RepoModule repoModuleParam,
        com.garlero.staticsticker.data.di.RepoModule repoModuleParam2, RepoModule repoModuleParam3,
        com.ixnerex.fontly.data.di.RepoModule repoModuleParam4) {
      this.applicationContextModule = applicationContextModuleParam;
      this.buyModule = buyModuleParam;
      this.buyNowModule = buyNowModuleParam;
      this.repoModule = repoModuleParam3;
      this.apiModule = apiModuleParam3;
      this.dbModule = dbModuleParam4;
      this.apiModule2 = apiModuleParam4;
      this.dbModule2 = dbModuleParam;
      this.dbModule3 = dbModuleParam2;
      this.apiModule3 = apiModuleParam;
      this.apiModule4 = apiModuleParam2;
      this.contentModule = contentModuleParam;
      this.dbModule4 = dbModuleParam5;
      this.networkModule = networkModuleParam;
      this.repoModule2 = repoModuleParam;
      this.repoModule3 = repoModuleParam2;
      this.dbModule5 = dbModuleParam3;
      this.commonModule = commonModuleParam;
      this.repoModule4 = repoModuleParam4;
      this.imageLoaderModule = imageLoaderModuleParam;
      // initialize() runs last. By then every module field is assigned, so no SwitchingProvider
      // can see a missing module once its get() is allowed to run.
      initialize(apiModuleParam, apiModuleParam2, apiModuleParam3, apiModuleParam4, applicationContextModuleParam, buyModuleParam, buyNowModuleParam, commonModuleParam, contentModuleParam, dbModuleParam, dbModuleParam2, dbModuleParam3, dbModuleParam4, dbModuleParam5, imageLoaderModuleParam, networkModuleParam, repoModuleParam, repoModuleParam2, repoModuleParam3, repoModuleParam4);

    }

    /**
     * Creates every singleton provider without building any object. Each SwitchingProvider finds
     * its dependencies through singletonCImpl's fields only when get() is called, so the
     * assignment order here need not follow the ids.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final com.garlero.music.di.ApiModule apiModuleParam,
        final com.garlero.staticsticker.data.di.ApiModule apiModuleParam2,
        final ApiModule apiModuleParam3, final com.ixnerex.fontly.data.di.ApiModule apiModuleParam4,
        final ApplicationContextModule applicationContextModuleParam, final BuyModule buyModuleParam,
        final BuyNowModule buyNowModuleParam, final CommonModule commonModuleParam,
        final ContentModule contentModuleParam, final com.garlero.boomerang.data.db.DbModule dbModuleParam,
        final com.garlero.music.di.DbModule dbModuleParam2,
        final com.garlero.staticsticker.data.di.DbModule dbModuleParam3, final DbModule dbModuleParam4,
        final com.ixnerex.fontly.data.di.DbModule dbModuleParam5,
        final ImageLoaderModule imageLoaderModuleParam, final NetworkModule networkModuleParam,
        final com.garlero.music.di.RepoModule repoModuleParam,
        final com.garlero.staticsticker.data.di.RepoModule repoModuleParam2,
        final RepoModule repoModuleParam3, final com.ixnerex.fontly.data.di.RepoModule repoModuleParam4) {
      // Id 1 is assigned before id 0, and nothing is built yet. getWrapperProvider (id 0) reads
      // apphudWrapperImplProvider only when its own get() runs.
      this.apphudWrapperImplProvider = DoubleCheck.provider(new SwitchingProvider<ApphudWrapperImpl>(singletonCImpl, 1));
      this.getWrapperProvider = DoubleCheck.provider(new SwitchingProvider<ApphudWrapper>(singletonCImpl, 0));
      this.oneSignalWrapperProvider = DoubleCheck.provider(new SwitchingProvider<OneSignalWrapper>(singletonCImpl, 2));
      // Ids 4 and 23 both build on this one cached RemoteConfigImpl. GarleroRemoteConfig and
      // RemoteConfig are two views of the same object, so state set through one is visible through
      // the other.
      this.remoteConfigImplProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigImpl>(singletonCImpl, 5));
      // GarleroRemoteConfig (id 4) comes from BuyModule applied to the cached RemoteConfigImpl.
      // Billing (id 3 via boomerangBillingConfig()) and ads (id 28) both read this provider.
      this.getRemoteGarleroConfigProvider = DoubleCheck.provider(new SwitchingProvider<GarleroRemoteConfig>(singletonCImpl, 4));
      // Id 3 resolves through boomerangBillingConfig(). So the first get() creates
      // RemoteConfigImpl (id 5), then GarleroRemoteConfig (id 4), then BoomerangBillingConfig, and
      // finally the BuyModule result that is cached here.
      this.provideBillingConfigProvider = DoubleCheck.provider(new SwitchingProvider<BillingConfig>(singletonCImpl, 3));
      this.apphudPaywalltoPaywallDataConverterImplProvider = DoubleCheck.provider(new SwitchingProvider<ApphudPaywalltoPaywallDataConverterImpl>(singletonCImpl, 7));
      this.getConverterProvider = DoubleCheck.provider(new SwitchingProvider<ApphudPaywalltoPayWallDataConverter>(singletonCImpl, 6));
      this.backgroundContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundContentRepoImpl>(singletonCImpl, 9));
      this.getBackGroundRepoProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundContentRepo>(singletonCImpl, 8));
      this.musicFilesManagerProvider = DoubleCheck.provider(new SwitchingProvider<MusicFilesManager>(singletonCImpl, 10));
      this.provideImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ImageLoader>(singletonCImpl, 11));
      this.getSoftwareUriStickerLoaderProvider = DoubleCheck.provider(new SwitchingProvider<StickerLoader>(singletonCImpl, 12));
      this.stickerContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider<StickerContentRepoImpl>(singletonCImpl, 14));
      this.getStickerRepoProvider = DoubleCheck.provider(new SwitchingProvider<StickerContentRepo>(singletonCImpl, 13));
      this.getProjectCounterProvider = DoubleCheck.provider(new SwitchingProvider<ProjectNumberProvider>(singletonCImpl, 15));
      this.getUriStickerLoaderProvider = DoubleCheck.provider(new SwitchingProvider<StickerLoader>(singletonCImpl, 18));
      this.getResourceDrawableLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ResourceDrawableLoader>(singletonCImpl, 19));
      // ProjectsDB is set up before ProjectsRepo (id 16). Either order would work, since case 16
      // reaches this field through projectsDao() only at get() time.
      this.getProjectsDbProvider = DoubleCheck.provider(new SwitchingProvider<ProjectsDB>(singletonCImpl, 17));
      this.projectsRepoProvider = DoubleCheck.provider(new SwitchingProvider<ProjectsRepo>(singletonCImpl, 16));
      // RemoteConfig (id 23) is assigned before the token provider (id 22) that depends on it, but
      // building still waits until the first get().
      this.getRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfig>(singletonCImpl, 23));
      this.provideAppleApiTokenProvider = DoubleCheck.provider(new SwitchingProvider<AppleApiTokenProvider>(singletonCImpl, 22));
      this.musicRepoImplProvider = DoubleCheck.provider(new SwitchingProvider<MusicRepoImpl>(singletonCImpl, 21));
      // IxnerexMusicRepo (id 20). Its first get() builds MusicRepoImpl (id 21), MusicDao and
      // IxnerexMusicApi, and the API pulls in the token provider (id 22) and RemoteConfig (id 23).
      this.getMusicRepoProvider = DoubleCheck.provider(new SwitchingProvider<IxnerexMusicRepo>(singletonCImpl, 20));
      this.appleRepoRepoImplProvider = DoubleCheck.provider(new SwitchingProvider<AppleRepoRepoImpl>(singletonCImpl, 25));
      this.getAppleMusicRepoProvider = DoubleCheck.provider(new SwitchingProvider<AppleMusicRepo>(singletonCImpl, 24));
      this.colorsRepoProvider = DoubleCheck.provider(new SwitchingProvider<ColorsRepo>(singletonCImpl, 26));
      this.boomerangAdsConfigProvider = DoubleCheck.provider(new SwitchingProvider<BoomerangAdsConfig>(singletonCImpl, 28));
      this.provideAdsConfigProvider = DoubleCheck.provider(new SwitchingProvider<FreeFeatureUsageConfig>(singletonCImpl, 27));
      this.fontsContentRepoImplProvider = DoubleCheck.provider(new SwitchingProvider<FontsContentRepoImpl>(singletonCImpl, 30));
      this.getFontsRepoProvider = DoubleCheck.provider(new SwitchingProvider<FontsContentRepo>(singletonCImpl, 29));
      this.mediaFilesManagerProvider = DoubleCheck.provider(new SwitchingProvider<MediaFilesManager>(singletonCImpl, 31));
      this.providePexelsApiProvider = DoubleCheck.provider(new SwitchingProvider<PexelsApi>(singletonCImpl, 33));
      this.providePexelsRepoProvider = DoubleCheck.provider(new SwitchingProvider<IPexelsRepo>(singletonCImpl, 32));
      this.rateUsTriggerProvider = DoubleCheck.provider(new SwitchingProvider<RateUsTrigger>(singletonCImpl, 34));
      this.provideUnsplashApiProvider = DoubleCheck.provider(new SwitchingProvider<UnsplashApi>(singletonCImpl, 36));
      // Last provider assignment. The constructor returns right after this, so the component is
      // complete before anything outside can call it.
      this.provideUnsplashRepoProvider = DoubleCheck.provider(new SwitchingProvider<IUnsplashRepo>(singletonCImpl, 35));
    }

    /**
     * Hilt calls this once with the application instance. Injection itself happens in
     * injectBoomerangApp2.
     */
    @Override
    public void injectBoomerangApp(BoomerangApp boomerangApp) {
      injectBoomerangApp2(boomerangApp);
    }

    /**
     * Returns an empty set, so this component supplies no flag to Hilt's fragment-context handling
     * and Hilt's default behaviour applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder. Every ActivityRetainedCImpl built from it shares this
     * singleton component and its cached objects.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new ServiceCBuilder bound to this component. The built ServiceCImpl has
     * no bindings of its own.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Unscoped: each call asks the backgrounds DbModule for a database again, and nothing here
     * caches the result. Its only caller is backgroundDao(), whose only caller is case 9. Because
     * case 9 is cached, this runs once per component on that path.
     */
    private BackGroundsDB backGroundsDB() {
      return DbModule_GetContentDbFactory.getContentDb(dbModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Builds the DAO from a freshly requested BackGroundsDB, not a cached one. The dao() and DB()
     * pairs for stickers, music, colors and fonts follow the same pattern.
     */
    private BackgroundDao backgroundDao() {
      return DbModule_GetBackgroundDaoFactory.getBackgroundDao(dbModule, backGroundsDB());
    }

    /**
     * The fully qualified factory name is needed because the staticsticker and backgrounds
     * DbModules both have a factory called DbModule_GetContentDbFactory. This one reads dbModule5,
     * the staticsticker module.
     */
    private StickersContentDB stickersContentDB() {
      return com.garlero.staticsticker.data.di.DbModule_GetContentDbFactory.getContentDb(dbModule5, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Its only caller is case 14, which is cached, so the sticker database is requested once per
     * component through this path.
     */
    private StickerDao stickerDao() {
      return DbModule_GetStickerDaoFactory.getStickerDao(dbModule5, stickersContentDB());
    }

    /**
     * Unlike the other DAO helpers, this one reads the cached ProjectsDB (id 17), so every call
     * uses the same database object. Its only caller is case 16.
     */
    private ProjectsDao projectsDao() {
      return DbModule_GetProjectsDaoFactory.getProjectsDao(dbModule2, getProjectsDbProvider.get());
    }

    /**
     * Creates a new BoomerangBillingConfig on each call, but always around the one cached
     * GarleroRemoteConfig (id 4). Only case 3 calls it, and that result is cached.
     */
    private BoomerangBillingConfig boomerangBillingConfig() {
      return new BoomerangBillingConfig(getRemoteGarleroConfigProvider.get());
    }

    /**
     * Reads dbModule3, the music DbModule, through the music package's own
     * DbModule_GetContentDbFactory.
     */
    private MusicDB musicDB() {
      return com.garlero.music.di.DbModule_GetContentDbFactory.getContentDb(dbModule3, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The music module's factory is named getBackgroundDao but returns the MusicDao. Its only
     * caller, through musicDao(), is case 21.
     */
    private MusicDao musicDao() {
      return com.garlero.music.di.DbModule_GetBackgroundDaoFactory.getBackgroundDao(dbModule3, musicDB());
    }

    /**
     * apiModule3 in the impl is the music ApiModule (apiModuleParam). Both the Ixnerex and the
     * Apple api receive the same cached token provider.
     */
    private IxnerexMusicApi ixnerexMusicApi() {
      return ApiModule_GetBackgroundApiFactory.getBackgroundApi(apiModule3, provideAppleApiTokenProvider.get());
    }

    private AppleApi appleApi() {
      // Builds a new AppleApi on each call, using the cached token provider. Only case 25 calls
      // it, and that result is cached.
      return ApiModule_GetAppleApiFactory.getAppleApi(apiModule3, provideAppleApiTokenProvider.get());
    }

    /**
     * ColorsDB comes from dbModule4 (fontly), as ContentDB does. They are separate databases made
     * by different factory methods, and each is reached only from one cached case (26 and 30).
     */
    private ColorsDB colorsDB() {
      return DbModule_GetColorsDbFactory.getColorsDb(dbModule4, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private ColorsDao colorsDao() {
      return DbModule_GetColorsDaoFactory.getColorsDao(dbModule4, colorsDB());
    }

    /**
     * Fontly's ContentDB, which holds the font data read by FontsDao. It is distinct from the
     * staticsticker and backgrounds factories of the same simple name.
     */
    private ContentDB contentDB() {
      return com.ixnerex.fontly.data.di.DbModule_GetContentDbFactory.getContentDb(dbModule4, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private FontsDao fontsDao() {
      return DbModule_GetContentDaoFactory.getContentDao(dbModule4, contentDB());
    }

    /**
     * Builds a new FilesManager with the application Context and the OkHttp client from the fontly
     * ApiModule. Only case 30 uses this copy. ViewModelCImpl has its own, separate filesManager()
     * helper.
     */
    private FilesManager filesManager() {
      return new FilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), ApiModule_GetOkHttpFactory.getOkHttp(apiModule2));
    }

    /**
     * Builds a new settings repo on each call. Only case 30 reads it, and it passes the result
     * into FontsContentRepoImpl.
     */
    private CustomFontSettingsRepo customFontSettingsRepo() {
      return new CustomFontSettingsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The first injection builds ApphudWrapperImpl (id 1) and then the wrapper view (id 0), then
     * OneSignalWrapper (id 2). So these objects exist as soon as the application is injected, not
     * on first screen use. Later readers of the same providers receive these same instances.
     */
    private BoomerangApp injectBoomerangApp2(BoomerangApp instance) {
      BoomerangAbstractApp_MembersInjector.injectApphudWrapper(instance, getWrapperProvider.get());
      BoomerangAbstractApp_MembersInjector.injectOneSignalWrapper(instance, oneSignalWrapperProvider.get());
      return instance;
    }

    /**
     * One provider class serves every singleton binding; the id fixed at construction selects the
     * case in get(). The cast to T is unchecked, so the id must match the field's type argument.
     * For example, Provider<ImageLoader> must use id 11; any other id only fails with
     * ClassCastException when the value is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases build their dependencies through singletonCImpl's provider fields or helper
        // methods. A case therefore triggers only the part of the graph it needs, the first time
        // it is reached.
        switch (id) {
          // Receives the cached ApphudWrapperImpl (id 1) and passes it through BuyNowModule to
          // produce the ApphudWrapper interface type.
          case 0: // com.garlero.apphudbuy.apphudwrapper.ApphudWrapper 
          return (T) BuyNowModule_GetWrapperFactory.getWrapper(singletonCImpl.buyNowModule, singletonCImpl.apphudWrapperImplProvider.get());

          // Built with the application Context from ApplicationContextModule, so keeping it for
          // the component's lifetime holds no Activity.
          case 1: // com.garlero.apphudbuy.apphudwrapper.impl.ApphudWrapperImpl 
          return (T) new ApphudWrapperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Cached as a singleton and shared by BoomerangApp and NotificationActionVM.
          case 2: // com.garlero.onesignal.OneSignalWrapper 
          return (T) new OneSignalWrapper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Worked trace of a first request: id 3 calls boomerangBillingConfig(), which reads id
          // 4. Id 4 reads id 5, creating RemoteConfigImpl, and the BuyModule result is cached in
          // provideBillingConfigProvider.
          case 3: // com.garlero.apphudbuy.BillingConfig 
          return (T) BuyModule_ProvideBillingConfigFactory.provideBillingConfig(singletonCImpl.buyModule, singletonCImpl.boomerangBillingConfig());

          // GarleroRemoteConfig view of the shared RemoteConfigImpl, returned by BuyModule's
          // getRemoteGarleroConfig.
          case 4: // com.garlero.remoteconfig.GarleroRemoteConfig 
          return (T) BuyModule_GetRemoteGarleroConfigFactory.getRemoteGarleroConfig(singletonCImpl.buyModule, singletonCImpl.remoteConfigImplProvider.get());

          // No dependencies. Built once, then shared through ids 4 and 23.
          case 5: // com.garlero.boomerang.RemoteConfigImpl 
          return (T) new RemoteConfigImpl();

          // Maps the cached converter implementation (id 7) to the
          // ApphudPaywalltoPayWallDataConverter interface through BuyNowModule.
          case 6: // com.garlero.apphudbuy.domain.converter.ApphudPaywalltoPayWallDataConverter 
          return (T) BuyNowModule_GetConverterFactory.getConverter(singletonCImpl.buyNowModule, singletonCImpl.apphudPaywalltoPaywallDataConverterImplProvider.get());

          case 7: // com.garlero.apphudbuy.domain.converter.impl.ApphudPaywalltoPaywallDataConverterImpl 
          return (T) new ApphudPaywalltoPaywallDataConverterImpl();

          // Uses repoModule, the backgrounds RepoModule, to expose the cached implementation (id
          // 9) as BackgroundContentRepo.
          case 8: // com.ixnerex.backgrounds.core.BackgroundContentRepo 
          return (T) RepoModule_GetBackGroundRepoFactory.getBackGroundRepo(singletonCImpl.repoModule, singletonCImpl.backgroundContentRepoImplProvider.get());

          // The background API comes from the backgrounds ApiModule and is built fresh here. The
          // DAO comes from backgroundDao(), which requests the backgrounds database at this
          // moment.
          case 9: // com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl 
          return (T) new BackgroundContentRepoImpl(com.ixnerex.backgrounds.di.ApiModule_GetBackgroundApiFactory.getBackgroundApi(singletonCImpl.apiModule), singletonCImpl.backgroundDao());

          // One MusicFilesManager per component, shared by BoomerangEditorVM, ChooseTrackVM and
          // MusicPlayerVM.
          case 10: // com.garlero.music.data.MusicFilesManager 
          return (T) new MusicFilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Cached coil ImageLoader. Both sticker loaders (ids 12 and 18) and BoomerangEditorVM
          // use this same instance.
          case 11: // coil.ImageLoader 
          return (T) ImageLoaderModule_ProvideImageLoaderFactory.provideImageLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Software-URI StickerLoader, built from the shared ImageLoader. This is the loader
          // given to the editor and text-edit view models.
          case 12: // com.garlero.engine.scene.sticker.StickerLoader 
          return (T) ImageLoaderModule_GetSoftwareUriStickerLoaderFactory.getSoftwareUriStickerLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImageLoaderProvider.get());

          // repoModule3 here is the staticsticker RepoModule. It wraps the cached
          // StickerContentRepoImpl (id 14).
          case 13: // com.garlero.staticsticker.core.repo.StickerContentRepo 
          return (T) RepoModule_GetStickerRepoFactory.getStickerRepo(singletonCImpl.repoModule3, singletonCImpl.stickerContentRepoImplProvider.get());

          // Combines a stickers API from apiModule4 (staticsticker) with a StickerDao backed by
          // the staticsticker database.
          case 14: // com.garlero.staticsticker.data.repo.StickerContentRepoImpl 
          return (T) new StickerContentRepoImpl(ApiModule_GetStickersApiFactory.getStickersApi(singletonCImpl.apiModule4), singletonCImpl.stickerDao());

          // Cached ProjectNumberProvider, built from CommonModule and the application Context.
          // Only BoomerangEditorVM receives it.
          case 15: // com.ixnerex.commonandroid.content.ProjectNumberProvider 
          return (T) CommonModule_GetProjectCounterProviderFactory.getProjectCounterProvider(singletonCImpl.commonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Worked trace of a first get(): projectsDao() reads id 17. Id 17 first pulls the URI
          // sticker loader (id 18, which builds the ImageLoader, id 11) and the drawable loader
          // (id 19), and only then opens ProjectsDB.
          case 16: // com.garlero.boomerang.data.ProjectsRepo 
          return (T) new ProjectsRepo(singletonCImpl.projectsDao());

          // The projects database factory takes both a sticker loader and a drawable loader as
          // well as the Context. Those loaders are cached before the database is built.
          case 17: // com.garlero.boomerang.data.db.ProjectsDB 
          return (T) DbModule_GetProjectsDbFactory.getProjectsDb(singletonCImpl.dbModule2, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getUriStickerLoaderProvider.get(), singletonCImpl.getResourceDrawableLoaderProvider.get());

          // Plain URI StickerLoader, distinct from id 12 although both have the type StickerLoader
          // and share the ImageLoader from id 11.
          case 18: // com.garlero.engine.scene.sticker.StickerLoader 
          return (T) ImageLoaderModule_GetUriStickerLoaderFactory.getUriStickerLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImageLoaderProvider.get());

          // ResourceDrawableLoader needs only the Context. ProjectsDB is its only consumer here.
          case 19: // com.garlero.engine.scene.ResourceDrawableLoader 
          return (T) ImageLoaderModule_GetResourceDrawableLoaderFactory.getResourceDrawableLoader(singletonCImpl.imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // repoModule2 is the music RepoModule. It exposes the cached MusicRepoImpl (id 21) as
          // IxnerexMusicRepo for the editor view model and the music use cases.
          case 20: // com.garlero.music.core.IxnerexMusicRepo 
          return (T) RepoModule_GetMusicRepoFactory.getMusicRepo(singletonCImpl.repoModule2, singletonCImpl.musicRepoImplProvider.get());

          // Needs the MusicDao, a newly built IxnerexMusicApi and the Context. The API builds the
          // token provider (id 22) and through it the RemoteConfig chain, so the first request
          // here also creates RemoteConfigImpl if nothing else has.
          case 21: // com.garlero.music.data.MusicRepoImpl 
          return (T) new MusicRepoImpl(singletonCImpl.musicDao(), singletonCImpl.ixnerexMusicApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Token provider built by ContentModule from RemoteConfig (id 23). Both music APIs are
          // given this same cached object.
          case 22: // com.garlero.music.data.api.AppleApiTokenProvider 
          return (T) ContentModule_ProvideAppleApiTokenProviderFactory.provideAppleApiTokenProvider(singletonCImpl.contentModule, singletonCImpl.getRemoteConfigProvider.get());

          // RemoteConfig view of the same RemoteConfigImpl that id 4 uses, returned by BuyModule's
          // getRemoteConfig.
          case 23: // com.garlero.boomerang.RemoteConfig 
          return (T) BuyModule_GetRemoteConfigFactory.getRemoteConfig(singletonCImpl.buyModule, singletonCImpl.remoteConfigImplProvider.get());

          // Exposes the cached AppleRepoRepoImpl (id 25) as AppleMusicRepo through the music
          // RepoModule.
          case 24: // com.garlero.music.core.AppleMusicRepo 
          return (T) RepoModule_GetAppleMusicRepoFactory.getAppleMusicRepo(singletonCImpl.repoModule2, singletonCImpl.appleRepoRepoImplProvider.get());

          // Worked trace: a first request for AppleMusicRepo runs id 24, then 25, then appleApi(),
          // then id 22, then 23, then 5. So the Apple side can be the path that first creates
          // RemoteConfigImpl.
          case 25: // com.garlero.music.data.AppleRepoRepoImpl 
          return (T) new AppleRepoRepoImpl(singletonCImpl.appleApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Uses the fontly colors DAO and a colors API, both built from fontly modules (dbModule4
          // and apiModule2).
          case 26: // com.ixnerex.fontly.data.repo.ColorsRepo 
          return (T) new ColorsRepo(singletonCImpl.colorsDao(), ApiModule_GetColorsApiFactory.getColorsApi(singletonCImpl.apiModule2));

          case 27: // com.garlero.apphudbuy.FreeFeatureUsageConfig 
          // The ads config wraps BoomerangAdsConfig, which reads the same cached
          // GarleroRemoteConfig as billing (id 4).
          return (T) BuyModule_ProvideAdsConfigFactory.provideAdsConfig(singletonCImpl.buyModule, singletonCImpl.boomerangAdsConfigProvider.get());

          // Worked trace: building id 28 reads id 4. If billing ran first, id 4 is already cached
          // and no second RemoteConfigImpl is made.
          case 28: // com.garlero.boomerang.buy.BoomerangAdsConfig 
          return (T) new BoomerangAdsConfig(singletonCImpl.getRemoteGarleroConfigProvider.get());

          // repoModule4 is the fontly RepoModule. It exposes the cached FontsContentRepoImpl (id
          // 30) as FontsContentRepo.
          case 29: // com.ixnerex.fontly.core.repo.FontsContentRepo 
          return (T) RepoModule_GetFontsRepoFactory.getFontsRepo(singletonCImpl.repoModule4, singletonCImpl.fontsContentRepoImplProvider.get());

          // Five dependencies: the Context, a fonts API, a FontsDao over a newly requested
          // ContentDB, a new FilesManager and a new CustomFontSettingsRepo. All are made once,
          // because this case is cached.
          case 30: // com.ixnerex.fontly.data.repo.FontsContentRepoImpl 
          return (T) new FontsContentRepoImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), ApiModule_GetFontsApiFactory.getFontsApi(singletonCImpl.apiModule2), singletonCImpl.fontsDao(), singletonCImpl.filesManager(), singletonCImpl.customFontSettingsRepo());

          // Cached MediaFilesManager built on the application Context. Only MediaDownloadVm
          // receives it.
          case 31: // com.garlero.choosemedia.data.MediaFilesManager 
          return (T) new MediaFilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Wraps the cached PexelsApi (id 33) into IPexelsRepo through NetworkModule.
          // PexelsImagesVm and PexelsVideoVm share the result.
          case 32: // com.garlero.images.pexels.repo.IPexelsRepo 
          return (T) NetworkModule_ProvidePexelsRepoFactory.providePexelsRepo(singletonCImpl.networkModule, singletonCImpl.providePexelsApiProvider.get());

          // PexelsApi needs no arguments beyond the NetworkModule instance.
          case 33: // com.garlero.images.pexels.api.PexelsApi 
          return (T) NetworkModule_ProvidePexelsApiFactory.providePexelsApi(singletonCImpl.networkModule);

          // No dependencies. Cached, so every RateUsVM works with the same trigger.
          case 34: // com.garlero.apphudbuy.rateus.RateUsTrigger 
          return (T) new RateUsTrigger();

          // Wraps the cached UnsplashApi (id 36) into IUnsplashRepo through NetworkModule.
          case 35: // com.garlero.images.unsplash.repo.IUnsplashRepo 
          return (T) NetworkModule_ProvideUnsplashRepoFactory.provideUnsplashRepo(singletonCImpl.networkModule, singletonCImpl.provideUnsplashApiProvider.get());

          case 36: // com.garlero.images.unsplash.api.UnsplashApi 
          return (T) NetworkModule_ProvideUnsplashApiFactory.provideUnsplashApi(singletonCImpl.networkModule);

          // Reached only if a provider was created with an id outside 0 to 36. The AssertionError
          // carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one activity-retained component per request. Hilt must call savedStateHandleHolder
   * before build().
   */
  private static final class ActivityRetainedCBuilder implements BoomerangApp_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected at once with NullPointerException, rather than later at build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException naming SavedStateHandleHolder if the setter was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Activity-retained component. It outlives configuration changes of its activity and is the
   * parent that every ActivityCImpl and ViewModelCImpl built under it points to.
   */
  private static final class ActivityRetainedCImpl extends BoomerangApp_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference assigned by a field initializer, so it is set before initialize() passes it
     * to the SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // The lifecycle object is cached per retained component. Repeated calls to
      // getActivityRetainedLifecycle() on one component return the same instance, while a
      // different retained component gets its own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new ActivityCBuilder that carries both parent components down.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle through DoubleCheck, and later calls return it.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 exists at this scope. Any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The Hilt factory method takes no arguments, so each retained component's single cached
          // call gives that component its own lifecycle object.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one activity component per Activity. activity() must be called before build().
   */
  private static final class ActivityCBuilder implements BoomerangApp_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected at once with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity if activity() was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-scoped component with no bindings of its own. It exists to hand the view-model
   * factory, the fragment builder and the view builder their parent references.
   */
  private static final class ActivityCImpl extends BoomerangApp_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Combines the Hilt view-model key set with a new ViewModelCBuilder. Each view model Hilt
     * creates through this factory gets its own ViewModelCImpl, built on the same retained
     * component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Each provide() call returns the key for one Hilt view model, and Hilt only handles classes
     * whose key is in this set. There are 33 entries, matching the 33 entries of
     * getHiltViewModelMap(). ImmutableSet.of drops duplicate keys without error.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(ApphudBillingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BackgroundVm_HiltModules_KeyModule_ProvideFactory.provide(), BoomerangEditorVM_HiltModules_KeyModule_ProvideFactory.provide(), BoomerangProjectsVM_HiltModules_KeyModule_ProvideFactory.provide(), BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory.provide(), ChooseMediaVM_HiltModules_KeyModule_ProvideFactory.provide(), ChooseTrackVM_HiltModules_KeyModule_ProvideFactory.provide(), ColorsVM_HiltModules_KeyModule_ProvideFactory.provide(), ConsentVM_HiltModules_KeyModule_ProvideFactory.provide(), CropImgVM_HiltModules_KeyModule_ProvideFactory.provide(), FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FontsVM_HiltModules_KeyModule_ProvideFactory.provide(), FreeDownloadVM_HiltModules_KeyModule_ProvideFactory.provide(), GalleryVM_HiltModules_KeyModule_ProvideFactory.provide(), LogoChooseVM_HiltModules_KeyModule_ProvideFactory.provide(), MediaDownloadVm_HiltModules_KeyModule_ProvideFactory.provide(), MusicPlayerVM_HiltModules_KeyModule_ProvideFactory.provide(), NotificationActionVM_HiltModules_KeyModule_ProvideFactory.provide(), OnboardingVm_HiltModules_KeyModule_ProvideFactory.provide(), PexelsImagesVm_HiltModules_KeyModule_ProvideFactory.provide(), PexelsVideoVm_HiltModules_KeyModule_ProvideFactory.provide(), PlaySateVM_HiltModules_KeyModule_ProvideFactory.provide(), RateUsVM_HiltModules_KeyModule_ProvideFactory.provide(), SelectMediaVM_HiltModules_KeyModule_ProvideFactory.provide(), com.garlero.gallerycompose.SelectMediaVM_HiltModules_KeyModule_ProvideFactory.provide(), SelectMusicVM_HiltModules_KeyModule_ProvideFactory.provide(), SelectStickerVM_HiltModules_KeyModule_ProvideFactory.provide(), ShareLogoVM_HiltModules_KeyModule_ProvideFactory.provide(), StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StickerVM_HiltModules_KeyModule_ProvideFactory.provide(), TextEditVM_HiltModules_KeyModule_ProvideFactory.provide(), TrackListVM_HiltModules_KeyModule_ProvideFactory.provide(), UnsplashVm_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * A new builder on every call. Hilt must still supply a SavedStateHandle and a
     * ViewModelLifecycle before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment gets a new FragmentCBuilder that carries all three parent components.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each view gets a new ViewCBuilder. The component built from it holds only parent references.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * The body is empty, so calling it sets nothing on MainBoomerangActivity.
     */
    @Override
    public void injectMainBoomerangActivity(MainBoomerangActivity mainBoomerangActivity) {
    }
  }

  /**
   * Builds one ViewModelCImpl per view model creation. Both the SavedStateHandle and the
   * ViewModelLifecycle must be set first.
   */
  private static final class ViewModelCBuilder implements BoomerangApp_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Null is rejected at once with NullPointerException.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ViewModelC build() {
      // Both checks throw IllegalStateException naming the missing type. The handle is checked
      // first, so if both are missing, the error names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The new component keeps the handle. The lifecycle is passed into initialize().
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * View-model component, one per created view model. It owns that view model's SavedStateHandle
   * and plain, uncached providers for all 33 Hilt view models. Dependencies come from the
   * singleton's caches or from helper methods that build new objects on each call.
   */
  private static final class ViewModelCImpl extends BoomerangApp_HiltComponents.ViewModelC {
    /**
     * Only case 2, BoomerangEditorVM, reads this handle. Every other view model built here ignores
     * it.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<ApphudBillingViewModel> apphudBillingViewModelProvider;

    private Provider<BackgroundVm> backgroundVmProvider;

    private Provider<BoomerangEditorVM> boomerangEditorVMProvider;

    private Provider<BoomerangProjectsVM> boomerangProjectsVMProvider;

    private Provider<BuyNowRequestPremiumContentVM> buyNowRequestPremiumContentVMProvider;

    private Provider<ChooseMediaVM> chooseMediaVMProvider;

    private Provider<ChooseTrackVM> chooseTrackVMProvider;

    private Provider<ColorsVM> colorsVMProvider;

    private Provider<ConsentVM> consentVMProvider;

    private Provider<CropImgVM> cropImgVMProvider;

    private Provider<FetchImagesViewModel> fetchImagesViewModelProvider;

    private Provider<FontsVM> fontsVMProvider;

    private Provider<FreeDownloadVM> freeDownloadVMProvider;

    private Provider<GalleryVM> galleryVMProvider;

    private Provider<LogoChooseVM> logoChooseVMProvider;

    private Provider<MediaDownloadVm> mediaDownloadVmProvider;

    private Provider<MusicPlayerVM> musicPlayerVMProvider;

    private Provider<NotificationActionVM> notificationActionVMProvider;

    private Provider<OnboardingVm> onboardingVmProvider;

    private Provider<PexelsImagesVm> pexelsImagesVmProvider;

    private Provider<PexelsVideoVm> pexelsVideoVmProvider;

    private Provider<PlaySateVM> playSateVMProvider;

    private Provider<RateUsVM> rateUsVMProvider;

    private Provider<SelectMediaVM> selectMediaVMProvider;

    private Provider<com.garlero.gallerycompose.SelectMediaVM> selectMediaVMProvider2;

    private Provider<SelectMusicVM> selectMusicVMProvider;

    private Provider<SelectStickerVM> selectStickerVMProvider;

    private Provider<ShareLogoVM> shareLogoVMProvider;

    private Provider<StickerChooseViewModel> stickerChooseViewModelProvider;

    private Provider<StickerVM> stickerVMProvider;

    private Provider<TextEditVM> textEditVMProvider;

    private Provider<TrackListVM> trackListVMProvider;

    private Provider<UnsplashVm> unsplashVmProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * A separate helper from the one in SingletonCImpl. It builds a new FilesManager on each call,
     * so BoomerangEditorVM (case 2) and StickerChooseViewModel (case 28) each receive their own
     * instance.
     */
    private FilesManager filesManager() {
      return new FilesManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule2));
    }

    /**
     * Builds a new settings repo on each call, backed by the application Context. Only
     * ChooseMediaVM uses it.
     */
    private ChooseMediaSettingsRepo chooseMediaSettingsRepo() {
      return new ChooseMediaSettingsRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * The use case is new on every call, but the IxnerexMusicRepo inside it is the cached
     * singleton (id 20). GetGenresUseCase, SetSongDownloadedUseCase, CustomSongDownloadedUseCase
     * and GetSongsUseCase therefore all share one repository.
     */
    private GetGenresUseCase getGenresUseCase() {
      return new GetGenresUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private SetSongDownloadedUseCase setSongDownloadedUseCase() {
      return new SetSongDownloadedUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private CustomSongDownloadedUseCase customSongDownloadedUseCase() {
      return new CustomSongDownloadedUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    /**
     * Wraps the cached AppleMusicRepo (id 24), shared with the other two Apple use cases.
     */
    private GetAppleGenresUseCase getAppleGenresUseCase() {
      return new GetAppleGenresUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    private GetSongsUseCase getSongsUseCase() {
      return new GetSongsUseCase(singletonCImpl.getMusicRepoProvider.get());
    }

    private GetAppleSongsForGenreUseCase getAppleSongsForGenreUseCase() {
      return new GetAppleSongsForGenreUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    private FindAppleSongsUseCase findAppleSongsUseCase() {
      return new FindAppleSongsUseCase(singletonCImpl.getAppleMusicRepoProvider.get());
    }

    /**
     * These view-model providers are not wrapped in DoubleCheck, so every get() constructs a new
     * view model. Any reuse of a view model across calls has to come from outside this component.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.apphudBillingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.backgroundVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.boomerangEditorVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.boomerangProjectsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.buyNowRequestPremiumContentVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chooseMediaVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chooseTrackVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.colorsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.consentVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.cropImgVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.fetchImagesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.fontsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.freeDownloadVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.galleryVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.logoChooseVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.mediaDownloadVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.musicPlayerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.notificationActionVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.onboardingVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.pexelsImagesVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.pexelsVideoVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.playSateVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.rateUsVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.selectMediaVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.selectMediaVMProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.selectMusicVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.selectStickerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.shareLogoVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.stickerChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.stickerVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.textEditVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.trackListVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.unsplashVmProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
    }

    /**
     * Keys are fully qualified class names. The two SelectMediaVM entries differ only by package,
     * choosemedia.ui versus gallerycompose. The raw Provider casts let typed providers be stored
     * as Provider<ViewModel>. ImmutableMap's build() would throw IllegalArgumentException if two
     * keys were equal.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(33).put("com.garlero.apphudbuy.ApphudBillingViewModel", ((Provider) apphudBillingViewModelProvider)).put("com.ixnerex.backgrounds.ui.BackgroundVm", ((Provider) backgroundVmProvider)).put("com.garlero.boomerang.editor.BoomerangEditorVM", ((Provider) boomerangEditorVMProvider)).put("com.garlero.boomerang.data.BoomerangProjectsVM", ((Provider) boomerangProjectsVMProvider)).put("com.garlero.apphudbuy.BuyNowRequestPremiumContentVM", ((Provider) buyNowRequestPremiumContentVMProvider)).put("com.garlero.choosemedia.ChooseMediaVM", ((Provider) chooseMediaVMProvider)).put("com.garlero.music.ui.ChooseTrackVM", ((Provider) chooseTrackVMProvider)).put("com.ixnerex.fontly.ColorsVM", ((Provider) colorsVMProvider)).put("com.garlero.apphudbuy.ConsentVM", ((Provider) consentVMProvider)).put("com.garlero.imagecrop.nav.CropImgVM", ((Provider) cropImgVMProvider)).put("com.ixnerex.commonandroid.FetchImagesViewModel", ((Provider) fetchImagesViewModelProvider)).put("com.ixnerex.fontly.FontsVM", ((Provider) fontsVMProvider)).put("com.garlero.apphudbuy.FreeDownloadVM", ((Provider) freeDownloadVMProvider)).put("com.garlero.gallerycompose.GalleryVM", ((Provider) galleryVMProvider)).put("com.garlero.chooselogo.LogoChooseVM", ((Provider) logoChooseVMProvider)).put("com.garlero.choosemedia.ui.MediaDownloadVm", ((Provider) mediaDownloadVmProvider)).put("com.garlero.music.ui.player.MusicPlayerVM", ((Provider) musicPlayerVMProvider)).put("com.garlero.boomerang.onesignal.NotificationActionVM", ((Provider) notificationActionVMProvider)).put("com.garlero.rolly.onboarding.OnboardingVm", ((Provider) onboardingVmProvider)).put("com.garlero.images.pexels.PexelsImagesVm", ((Provider) pexelsImagesVmProvider)).put("com.garlero.images.pexels.PexelsVideoVm", ((Provider) pexelsVideoVmProvider)).put("com.garlero.music.ui.PlaySateVM", ((Provider) playSateVMProvider)).put("com.garlero.apphudbuy.rateus.RateUsVM", ((Provider) rateUsVMProvider)).put("com.garlero.choosemedia.ui.SelectMediaVM", ((Provider) selectMediaVMProvider)).put("com.garlero.gallerycompose.SelectMediaVM", ((Provider) selectMediaVMProvider2)).put("com.garlero.music.ui.compose.SelectMusicVM", ((Provider) selectMusicVMProvider)).put("com.garlero.staticsticker.ui.SelectStickerVM", ((Provider) selectStickerVMProvider)).put("com.garlero.chooselogo.compose.ShareLogoVM", ((Provider) shareLogoVMProvider)).put("com.garlero.choosesticker.StickerChooseViewModel", ((Provider) stickerChooseViewModelProvider)).put("com.garlero.staticsticker.StickerVM", ((Provider) stickerVMProvider)).put("com.garlero.textedit.TextEditVM", ((Provider) textEditVMProvider)).put("com.garlero.music.ui.TrackListVM", ((Provider) trackListVMProvider)).put("com.garlero.images.unsplash.UnsplashVm", ((Provider) unsplashVmProvider)).build();
    }

    /**
     * No view model here uses assisted injection, so the assisted map is always empty.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * Same id-switch pattern as the singleton provider, but with access to this view model's
     * component for the SavedStateHandle and the per-view-model helper methods.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Three of its four dependencies are cached singletons: billing config (id 3), wrapper
          // (id 0) and converter (id 6). Two billing view models therefore see the same config and
          // wrapper objects.
          case 0: // com.garlero.apphudbuy.ApphudBillingViewModel 
          return (T) new ApphudBillingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBillingConfigProvider.get(), singletonCImpl.getWrapperProvider.get(), singletonCImpl.getConverterProvider.get());

          // Gets the cached BackgroundContentRepo (id 8) and an OkHttp client from the fontly
          // ApiModule. The client call is not cached here.
          case 1: // com.ixnerex.backgrounds.ui.BackgroundVm 
          return (T) new BackgroundVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getBackGroundRepoProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule2));

          // Eleven dependencies. Application and Context come from the same module. The
          // SavedStateHandle is this view model's own. Nine are singleton-cached, including the
          // software sticker loader (id 12), the ImageLoader (id 11) and the projects repo (id
          // 16). The FilesManager is new.
          case 2: // com.garlero.boomerang.editor.BoomerangEditorVM 
          return (T) new BoomerangEditorVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, singletonCImpl.musicFilesManagerProvider.get(), singletonCImpl.provideImageLoaderProvider.get(), singletonCImpl.getSoftwareUriStickerLoaderProvider.get(), singletonCImpl.getStickerRepoProvider.get(), singletonCImpl.getProjectCounterProvider.get(), singletonCImpl.projectsRepoProvider.get(), singletonCImpl.getMusicRepoProvider.get(), viewModelCImpl.filesManager());

          // Shares the cached ProjectsRepo (id 16) with BoomerangEditorVM, so both work over the
          // same ProjectsDB.
          case 3: // com.garlero.boomerang.data.BoomerangProjectsVM 
          return (T) new BoomerangProjectsVM(singletonCImpl.projectsRepoProvider.get());

          case 4: // com.garlero.apphudbuy.BuyNowRequestPremiumContentVM 
          return (T) new BuyNowRequestPremiumContentVM();

          case 5: // com.garlero.choosemedia.ChooseMediaVM 
          return (T) new ChooseMediaVM(viewModelCImpl.chooseMediaSettingsRepo());

          // Four new use cases: three wrap the cached IxnerexMusicRepo and one wraps
          // AppleMusicRepo. It also gets the shared MusicFilesManager and an OkHttp client from
          // the fontly ApiModule.
          case 6: // com.garlero.music.ui.ChooseTrackVM 
          return (T) new ChooseTrackVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.musicFilesManagerProvider.get(), viewModelCImpl.getGenresUseCase(), viewModelCImpl.setSongDownloadedUseCase(), viewModelCImpl.customSongDownloadedUseCase(), viewModelCImpl.getAppleGenresUseCase(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule2));

          // Uses the cached ColorsRepo (id 26), so all color view models share one repository.
          case 7: // com.ixnerex.fontly.ColorsVM 
          return (T) new ColorsVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.colorsRepoProvider.get());

          // ConsentVM and FreeDownloadVM (case 12) receive the same cached FreeFeatureUsageConfig
          // (id 27).
          case 8: // com.garlero.apphudbuy.ConsentVM 
          return (T) new ConsentVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAdsConfigProvider.get());

          case 9: // com.garlero.imagecrop.nav.CropImgVM 
          return (T) new CropImgVM();

          case 10: // com.ixnerex.commonandroid.FetchImagesViewModel 
          return (T) new FetchImagesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Gets the cached FontsContentRepo (id 29). The first fonts view model triggers the
          // fonts database, FilesManager and settings repo set-up inside case 30.
          case 11: // com.ixnerex.fontly.FontsVM 
          return (T) new FontsVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getFontsRepoProvider.get());

          case 12: // com.garlero.apphudbuy.FreeDownloadVM 
          return (T) new FreeDownloadVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAdsConfigProvider.get());

          case 13: // com.garlero.gallerycompose.GalleryVM 
          return (T) new GalleryVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 14: // com.garlero.chooselogo.LogoChooseVM 
          return (T) new LogoChooseVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Combines the cached MediaFilesManager (id 31) with an OkHttp client requested from the
          // fontly ApiModule.
          case 15: // com.garlero.choosemedia.ui.MediaDownloadVm 
          return (T) new MediaDownloadVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaFilesManagerProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule2));

          // Shares the singleton MusicFilesManager with the editor and ChooseTrackVM.
          case 16: // com.garlero.music.ui.player.MusicPlayerVM 
          return (T) new MusicPlayerVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.musicFilesManagerProvider.get());

          // Receives the same OneSignalWrapper that was injected into BoomerangApp.
          case 17: // com.garlero.boomerang.onesignal.NotificationActionVM 
          return (T) new NotificationActionVM(singletonCImpl.oneSignalWrapperProvider.get());

          case 18: // com.garlero.rolly.onboarding.OnboardingVm 
          return (T) new OnboardingVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // PexelsImagesVm and PexelsVideoVm (case 20) share one cached IPexelsRepo.
          case 19: // com.garlero.images.pexels.PexelsImagesVm 
          return (T) new PexelsImagesVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePexelsRepoProvider.get());

          case 20: // com.garlero.images.pexels.PexelsVideoVm 
          return (T) new PexelsVideoVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePexelsRepoProvider.get());

          case 21: // com.garlero.music.ui.PlaySateVM 
          return (T) new PlaySateVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Receives the shared RateUsTrigger (id 34), so each RateUsVM sees the same trigger.
          case 22: // com.garlero.apphudbuy.rateus.RateUsVM 
          return (T) new RateUsVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.rateUsTriggerProvider.get());

          // The choosemedia.ui SelectMediaVM. Case 24 builds the gallerycompose class of the same
          // simple name.
          case 23: // com.garlero.choosemedia.ui.SelectMediaVM 
          return (T) new SelectMediaVM();

          // Fully qualified, because SelectMediaVM without a package refers to the imported
          // choosemedia.ui class.
          case 24: // com.garlero.gallerycompose.SelectMediaVM 
          return (T) new com.garlero.gallerycompose.SelectMediaVM();

          case 25: // com.garlero.music.ui.compose.SelectMusicVM 
          return (T) new SelectMusicVM();

          case 26: // com.garlero.staticsticker.ui.SelectStickerVM 
          return (T) new SelectStickerVM();

          case 27: // com.garlero.chooselogo.compose.ShareLogoVM 
          return (T) new ShareLogoVM();

          // Gets a new FilesManager from this component's helper, not the one held inside
          // FontsContentRepoImpl.
          case 28: // com.garlero.choosesticker.StickerChooseViewModel 
          return (T) new StickerChooseViewModel(viewModelCImpl.filesManager());

          // Shares the cached StickerContentRepo (id 13) with BoomerangEditorVM, and gets an
          // OkHttp client from the fontly ApiModule.
          case 29: // com.garlero.staticsticker.StickerVM 
          return (T) new StickerVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getStickerRepoProvider.get(), ApiModule_GetOkHttpFactory.getOkHttp(singletonCImpl.apiModule2));

          // Receives the software-URI StickerLoader (id 12), the same instance BoomerangEditorVM
          // gets.
          case 30: // com.garlero.textedit.TextEditVM 
          return (T) new TextEditVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSoftwareUriStickerLoaderProvider.get());

          case 31: // com.garlero.music.ui.TrackListVM 
          // The three use cases split between the Ixnerex repo (songs) and the Apple repo (genre
          // songs and search).
          return (T) new TrackListVM(viewModelCImpl.getSongsUseCase(), viewModelCImpl.getAppleSongsForGenreUseCase(), viewModelCImpl.findAppleSongsUseCase());

          // Uses the cached IUnsplashRepo (id 35), built from NetworkModule.
          case 32: // com.garlero.images.unsplash.UnsplashVm 
          return (T) new UnsplashVm(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUnsplashRepoProvider.get());

          // Reached only for an id outside 0 to 32. The AssertionError carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds a view component under an activity. view() must be called before build().
   */
  private static final class ViewCBuilder implements BoomerangApp_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * View component with no bindings. It only keeps its parent references.
   */
  private static final class ViewCImpl extends BoomerangApp_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builds a fragment component under an activity. fragment() must be called first.
   */
  private static final class FragmentCBuilder implements BoomerangApp_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment component with no bindings of its own. It passes view-model creation up to its
   * activity and builds view-with-fragment children.
   */
  private static final class FragmentCImpl extends BoomerangApp_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use the activity's factory, so fragment view models draw on the same key set and
      // the same retained component as the activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder that carries all four ancestor components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * The body is empty, so calling it sets nothing on LogoChooseFragment.
     */
    @Override
    public void injectLogoChooseFragment(LogoChooseFragment logoChooseFragment) {
    }
  }

  /**
   * Builds a view component attached to a fragment. view() must be called before build().
   */
  private static final class ViewWithFragmentCBuilder implements BoomerangApp_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View if view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * View-with-fragment component with no bindings. It only keeps references to its four ancestors.
   */
  private static final class ViewWithFragmentCImpl extends BoomerangApp_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds a service component under the singleton. service() must be called before build().
   */
  private static final class ServiceCBuilder implements BoomerangApp_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BoomerangApp_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component with no bindings. It only keeps its singleton parent.
   */
  private static final class ServiceCImpl extends BoomerangApp_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}

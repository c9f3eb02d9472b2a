/*
 * Declares the app's Dagger and Hilt component tree. SingletonC is the root and installs the
 * app-wide modules plus the builder modules for ServiceC and ActivityRetainedC; ActivityRetainedC
 * installs builders for ActivityC and ViewModelC, ActivityC for FragmentC and ViewC, and FragmentC
 * for ViewWithFragmentC. Each child is wired by a small module whose subcomponents attribute makes
 * it a child of the installing component and whose @Binds exposes its Builder under Hilt's builder
 * type. View-model registration is split: every KeyModule sits in ActivityRetainedC, and the
 * matching BindsModule sits in ViewModelC.
 */
package com.garlero.boomerang;

import com.garlero.apphudbuy.ApphudBillingViewModel_HiltModules;
import com.garlero.apphudbuy.BuyNowModule;
import com.garlero.apphudbuy.BuyNowRequestPremiumContentVM_HiltModules;
import com.garlero.apphudbuy.ConsentVM_HiltModules;
import com.garlero.apphudbuy.FreeDownloadVM_HiltModules;
import com.garlero.apphudbuy.rateus.RateUsVM_HiltModules;
import com.garlero.boomerang.data.BoomerangProjectsVM_HiltModules;
import com.garlero.boomerang.data.db.DbModule;
import com.garlero.boomerang.di.BuyModule;
import com.garlero.boomerang.di.ContentModule;
import com.garlero.boomerang.editor.BoomerangEditorVM_HiltModules;
import com.garlero.boomerang.onesignal.NotificationActionVM_HiltModules;
import com.garlero.chooselogo.LogoChooseVM_HiltModules;
import com.garlero.chooselogo.compose.ShareLogoVM_HiltModules;
import com.garlero.chooselogo.fragments.LogoChooseFragment_GeneratedInjector;
import com.garlero.choosemedia.ChooseMediaVM_HiltModules;
import com.garlero.choosemedia.ui.MediaDownloadVm_HiltModules;
import com.garlero.choosemedia.ui.SelectMediaVM_HiltModules;
import com.garlero.choosesticker.StickerChooseViewModel_HiltModules;
import com.garlero.gallerycompose.GalleryVM_HiltModules;
import com.garlero.imagecrop.nav.CropImgVM_HiltModules;
import com.garlero.images.di.NetworkModule;
import com.garlero.images.pexels.PexelsImagesVm_HiltModules;
import com.garlero.images.pexels.PexelsVideoVm_HiltModules;
import com.garlero.images.unsplash.UnsplashVm_HiltModules;
import com.garlero.music.di.ApiModule;
import com.garlero.music.di.RepoModule;
import com.garlero.music.ui.ChooseTrackVM_HiltModules;
import com.garlero.music.ui.PlaySateVM_HiltModules;
import com.garlero.music.ui.TrackListVM_HiltModules;
import com.garlero.music.ui.compose.SelectMusicVM_HiltModules;
import com.garlero.music.ui.player.MusicPlayerVM_HiltModules;
import com.garlero.rolly.onboarding.OnboardingVm_HiltModules;
import com.garlero.staticsticker.StickerVM_HiltModules;
import com.garlero.staticsticker.ui.SelectStickerVM_HiltModules;
import com.garlero.textedit.TextEditVM_HiltModules;
import com.ixnerex.backgrounds.ui.BackgroundVm_HiltModules;
import com.ixnerex.commonandroid.FetchImagesViewModel_HiltModules;
import com.ixnerex.commonandroid.di.CommonModule;
import com.ixnerex.commonandroid.di.ImageLoaderModule;
import com.ixnerex.fontly.ColorsVM_HiltModules;
import com.ixnerex.fontly.FontsVM_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of generated components.
 */
public final class BoomerangApp_HiltComponents {
  /**
   * Private and not called inside the class, so nothing creates a BoomerangApp_HiltComponents; it
   * only groups the nested types. In the module lists below, ApiModule, DbModule, RepoModule and
   * SelectMediaVM_HiltModules exist in several packages, so only the imported one is written by
   * simple name and the rest are fully qualified.
   */
  private BoomerangApp_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Component(
      modules = {
          ApiModule.class,
          ApplicationContextModule.class,
          com.garlero.staticsticker.data.di.ApiModule.class,
          com.ixnerex.backgrounds.di.ApiModule.class,
          com.ixnerex.fontly.data.di.ApiModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          BuyModule.class,
          BuyNowModule.class,
          CommonModule.class,
          ContentModule.class,
          DbModule.class,
          com.garlero.music.di.DbModule.class,
          com.garlero.staticsticker.data.di.DbModule.class,
          com.ixnerex.backgrounds.di.DbModule.class,
          com.ixnerex.fontly.data.di.DbModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ImageLoaderModule.class,
          NetworkModule.class,
          RepoModule.class,
          com.garlero.staticsticker.data.di.RepoModule.class,
          com.ixnerex.backgrounds.di.RepoModule.class,
          com.ixnerex.fontly.data.di.RepoModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BoomerangApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC, this makes ServiceC a child of the singleton component, so services
   * see every app-wide binding.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * No body is needed: any request for ServiceComponentBuilder is answered with
     * ServiceC.Builder. SingletonC implements
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint, the route by which service code
     * reaches this builder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC becomes a direct child of the root and its
   * bindings sit between the app-wide ones and each ActivityC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * SingletonC reaches this builder through the
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
     * interface it implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not in SingletonC, so each ActivityC is created under an
   * activity-retained component and inherits its bindings, including the view-model keys.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
     * which is how activity code asks it for this builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC: view models
   * share the retained bindings but cannot see bindings that only ActivityC holds.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Hilt's view-model factory obtains this builder to create a ViewModelC for the view model it
     * is building.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views attached directly to an activity get a ViewC child with the
   * activity's bindings.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ActivityC implements ViewComponentManager.ViewComponentBuilderEntryPoint to hand this
     * builder to view code.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is created under the hosting activity's component
   * and can use its bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Reached through FragmentComponentManager.FragmentComponentBuilderEntryPoint, which ActivityC
     * implements.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC rather than ActivityC, so a view built inside a fragment gets a
   * component that inherits the fragment's bindings as well.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC implements ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint to
     * expose this builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * A component whose lifetime is the life of the service.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * The Builder adds no methods to ServiceComponentBuilder, so ServiceCBuilderModule can bind it
     * directly; ServiceC installs no modules and has no injector interface, so it offers only what
     * SingletonC provides.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained.
   */
  @Subcomponent(
      modules = {
          ApphudBillingViewModel_HiltModules.KeyModule.class,
          BackgroundVm_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BoomerangEditorVM_HiltModules.KeyModule.class,
          BoomerangProjectsVM_HiltModules.KeyModule.class,
          BuyNowRequestPremiumContentVM_HiltModules.KeyModule.class,
          ChooseMediaVM_HiltModules.KeyModule.class,
          ChooseTrackVM_HiltModules.KeyModule.class,
          ColorsVM_HiltModules.KeyModule.class,
          ConsentVM_HiltModules.KeyModule.class,
          CropImgVM_HiltModules.KeyModule.class,
          FetchImagesViewModel_HiltModules.KeyModule.class,
          FontsVM_HiltModules.KeyModule.class,
          FreeDownloadVM_HiltModules.KeyModule.class,
          GalleryVM_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LogoChooseVM_HiltModules.KeyModule.class,
          MediaDownloadVm_HiltModules.KeyModule.class,
          MusicPlayerVM_HiltModules.KeyModule.class,
          NotificationActionVM_HiltModules.KeyModule.class,
          OnboardingVm_HiltModules.KeyModule.class,
          PexelsImagesVm_HiltModules.KeyModule.class,
          PexelsVideoVm_HiltModules.KeyModule.class,
          PlaySateVM_HiltModules.KeyModule.class,
          RateUsVM_HiltModules.KeyModule.class,
          SelectMediaVM_HiltModules.KeyModule.class,
          com.garlero.gallerycompose.SelectMediaVM_HiltModules.KeyModule.class,
          SelectMusicVM_HiltModules.KeyModule.class,
          SelectStickerVM_HiltModules.KeyModule.class,
          ShareLogoVM_HiltModules.KeyModule.class,
          StickerChooseViewModel_HiltModules.KeyModule.class,
          StickerVM_HiltModules.KeyModule.class,
          TextEditVM_HiltModules.KeyModule.class,
          TrackListVM_HiltModules.KeyModule.class,
          UnsplashVm_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedC holds every view model's KeyModule along with the lifecycle and
    // SavedStateHandle wrapper modules; as parent of both ActivityC and ViewModelC, it makes those
    // bindings visible to each.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainBoomerangActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Through MainBoomerangActivity_GeneratedInjector this component fills MainBoomerangActivity's
    // fields; the DefaultViewModelFactories and HiltViewModelFactory entry points give activity
    // code the view-model factory, and the fragment and view builder entry points let it create
    // child components.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the ViewModel scope.
   */
  @Subcomponent(
      modules = {
          ApphudBillingViewModel_HiltModules.BindsModule.class,
          BackgroundVm_HiltModules.BindsModule.class,
          BoomerangEditorVM_HiltModules.BindsModule.class,
          BoomerangProjectsVM_HiltModules.BindsModule.class,
          BuyNowRequestPremiumContentVM_HiltModules.BindsModule.class,
          ChooseMediaVM_HiltModules.BindsModule.class,
          ChooseTrackVM_HiltModules.BindsModule.class,
          ColorsVM_HiltModules.BindsModule.class,
          ConsentVM_HiltModules.BindsModule.class,
          CropImgVM_HiltModules.BindsModule.class,
          FetchImagesViewModel_HiltModules.BindsModule.class,
          FontsVM_HiltModules.BindsModule.class,
          FreeDownloadVM_HiltModules.BindsModule.class,
          GalleryVM_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LogoChooseVM_HiltModules.BindsModule.class,
          MediaDownloadVm_HiltModules.BindsModule.class,
          MusicPlayerVM_HiltModules.BindsModule.class,
          NotificationActionVM_HiltModules.BindsModule.class,
          OnboardingVm_HiltModules.BindsModule.class,
          PexelsImagesVm_HiltModules.BindsModule.class,
          PexelsVideoVm_HiltModules.BindsModule.class,
          PlaySateVM_HiltModules.BindsModule.class,
          RateUsVM_HiltModules.BindsModule.class,
          SelectMediaVM_HiltModules.BindsModule.class,
          com.garlero.gallerycompose.SelectMediaVM_HiltModules.BindsModule.class,
          SelectMusicVM_HiltModules.BindsModule.class,
          SelectStickerVM_HiltModules.BindsModule.class,
          ShareLogoVM_HiltModules.BindsModule.class,
          StickerChooseViewModel_HiltModules.BindsModule.class,
          StickerVM_HiltModules.BindsModule.class,
          TextEditVM_HiltModules.BindsModule.class,
          TrackListVM_HiltModules.BindsModule.class,
          UnsplashVm_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Each BindsModule listed here puts one ViewModel into the string-keyed map that
    // HiltViewModelFactory.ViewModelFactoriesEntryPoint exposes. Every view model here also has
    // its KeyModule in ActivityRetainedC, so adding or removing one means editing both lists.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ViewC has no modules and no injector interface of its own, so it supplies only bindings
     * inherited from ActivityC and above.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements LogoChooseFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Via LogoChooseFragment_GeneratedInjector this component fills LogoChooseFragment's fields;
     * DefaultViewModelFactories.FragmentEntryPoint gives fragment code its view-model factory, and
     * the installed ViewWithFragmentCBuilderModule lets views in the fragment get their own child
     * component.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view with a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Like ViewC, ViewWithFragmentC adds no bindings or injector of its own; its parent is
     * FragmentC, so it inherits fragment, activity and app-wide bindings.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}

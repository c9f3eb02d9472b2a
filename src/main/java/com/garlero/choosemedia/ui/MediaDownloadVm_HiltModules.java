/*
 * Registers MediaDownloadVm with Dagger multibindings: BindsModule adds it to a String-keyed
 * ViewModel map, and KeyModule adds the same class name to a String set.
 */
package com.garlero.choosemedia.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MediaDownloadVm_HiltModules {
  private MediaDownloadVm_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the string KeyModule returns, so both entries name the same class;
     * renaming the class requires updating both.
     */
    @Binds
    @IntoMap
    @StringKey("com.garlero.choosemedia.ui.MediaDownloadVm")
    public abstract ViewModel binds(MediaDownloadVm vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds exactly one element to the String set; an equal string would merge into that element.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garlero.choosemedia.ui.MediaDownloadVm";
    }
  }
}

/*
 * Supplies SelectMusicVM to Dagger: create hands out one shared factory, and each get call builds
 * a new view model that needs no dependencies.
 */
package com.garlero.music.ui.compose;

import dagger.internal.Factory;

public final class SelectMusicVM_Factory implements Factory<SelectMusicVM> {
  @Override
  public SelectMusicVM get() {
    return newInstance();
  }

  public static SelectMusicVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectMusicVM newInstance() {
    return new SelectMusicVM();
  }

  /**
   * Lazy holder: INSTANCE is built once, on the first read by create, with the JVM's class-loading
   * thread safety.
   */
  private static final class InstanceHolder {
    private static final SelectMusicVM_Factory INSTANCE = new SelectMusicVM_Factory();
  }
}

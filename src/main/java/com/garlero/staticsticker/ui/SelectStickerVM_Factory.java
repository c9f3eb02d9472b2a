/*
 * Creates SelectStickerVM objects through its no-argument constructor, since the class needs no
 * dependencies.
 */
package com.garlero.staticsticker.ui;

import dagger.internal.Factory;

public final class SelectStickerVM_Factory implements Factory<SelectStickerVM> {
  @Override
  public SelectStickerVM get() {
    return newInstance();
  }

  public static SelectStickerVM_Factory create() {
    // The factory holds no state, so one shared instance, created lazily in a nested holder class,
    // serves every create call.
    return InstanceHolder.INSTANCE;
  }

  public static SelectStickerVM newInstance() {
    return new SelectStickerVM();
  }

  private static final class InstanceHolder {
    private static final SelectStickerVM_Factory INSTANCE = new SelectStickerVM_Factory();
  }
}

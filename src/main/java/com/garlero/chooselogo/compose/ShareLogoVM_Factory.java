/*
 * Gives Dagger one shared factory whose get() builds a new ShareLogoVM on each call, because the
 * constructor takes no dependencies.
 */
package com.garlero.chooselogo.compose;

import dagger.internal.Factory;

public final class ShareLogoVM_Factory implements Factory<ShareLogoVM> {
  @Override
  public ShareLogoVM get() {
    return newInstance();
  }

  public static ShareLogoVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareLogoVM newInstance() {
    return new ShareLogoVM();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so every caller gets the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final ShareLogoVM_Factory INSTANCE = new ShareLogoVM_Factory();
  }
}

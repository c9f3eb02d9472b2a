/*
 * Gives Dagger one shared factory that creates a new SelectMediaVM on every get(), because the
 * view model needs no dependencies.
 */
package com.garlero.choosemedia.ui;

import dagger.internal.Factory;

public final class SelectMediaVM_Factory implements Factory<SelectMediaVM> {
  @Override
  public SelectMediaVM get() {
    return newInstance();
  }

  public static SelectMediaVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectMediaVM newInstance() {
    return new SelectMediaVM();
  }

  /**
   * The JVM initializes the holder once, when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final SelectMediaVM_Factory INSTANCE = new SelectMediaVM_Factory();
  }
}

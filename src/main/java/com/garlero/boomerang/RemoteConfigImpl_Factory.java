/*
 * Supplies RemoteConfigImpl objects through the Factory interface. create() always hands back one
 * shared factory, while get() and newInstance() build a fresh RemoteConfigImpl, which needs no
 * arguments, on every call.
 */
package com.garlero.boomerang;

import dagger.internal.Factory;

public final class RemoteConfigImpl_Factory implements Factory<RemoteConfigImpl> {
  @Override
  public RemoteConfigImpl get() {
    return newInstance();
  }

  public static RemoteConfigImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigImpl newInstance() {
    return new RemoteConfigImpl();
  }

  /**
   * The nested holder class delays building the shared factory until create() first touches
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final RemoteConfigImpl_Factory INSTANCE = new RemoteConfigImpl_Factory();
  }
}

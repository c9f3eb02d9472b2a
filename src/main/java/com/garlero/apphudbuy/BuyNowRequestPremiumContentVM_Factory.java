/*
 * Creates BuyNowRequestPremiumContentVM, whose constructor takes no arguments, so the factory
 * holds no providers; create() hands out one shared instance from InstanceHolder while each get()
 * still builds a new view model.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class BuyNowRequestPremiumContentVM_Factory implements Factory<BuyNowRequestPremiumContentVM> {
  @Override
  public BuyNowRequestPremiumContentVM get() {
    return newInstance();
  }

  public static BuyNowRequestPremiumContentVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuyNowRequestPremiumContentVM newInstance() {
    return new BuyNowRequestPremiumContentVM();
  }

  private static final class InstanceHolder {
    private static final BuyNowRequestPremiumContentVM_Factory INSTANCE = new BuyNowRequestPremiumContentVM_Factory();
  }
}

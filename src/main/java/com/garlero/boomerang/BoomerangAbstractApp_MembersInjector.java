/*
 * Injects the apphudWrapper and oneSignalWrapper fields of a BoomerangAbstractApp that already
 * exists, setting them directly instead of through a constructor. injectMembers draws one value
 * from each provider and hands it to the matching static helper; the helpers can also be called
 * alone to set one field.
 */
package com.garlero.boomerang;

import com.garlero.apphudbuy.apphudwrapper.ApphudWrapper;
import com.garlero.onesignal.OneSignalWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoomerangAbstractApp_MembersInjector implements MembersInjector<BoomerangAbstractApp> {
  private final Provider<ApphudWrapper> apphudWrapperProvider;

  private final Provider<OneSignalWrapper> oneSignalWrapperProvider;

  public BoomerangAbstractApp_MembersInjector(Provider<ApphudWrapper> apphudWrapperProvider,
      Provider<OneSignalWrapper> oneSignalWrapperProvider) {
    this.apphudWrapperProvider = apphudWrapperProvider;
    this.oneSignalWrapperProvider = oneSignalWrapperProvider;
  }

  public static MembersInjector<BoomerangAbstractApp> create(
      Provider<ApphudWrapper> apphudWrapperProvider,
      Provider<OneSignalWrapper> oneSignalWrapperProvider) {
    return new BoomerangAbstractApp_MembersInjector(apphudWrapperProvider, oneSignalWrapperProvider);
  }

  @Override
  public void injectMembers(BoomerangAbstractApp instance) {
    // Fields are set in this order; if the Apphud provider throws, the OneSignal field is not
    // assigned by this call.
    injectApphudWrapper(instance, apphudWrapperProvider.get());
    injectOneSignalWrapper(instance, oneSignalWrapperProvider.get());
  }

  public static void injectApphudWrapper(BoomerangAbstractApp instance,
      ApphudWrapper apphudWrapper) {
    // Direct field access means the field must not be private, because this class writes it from
    // the same package.
    instance.apphudWrapper = apphudWrapper;
  }

  public static void injectOneSignalWrapper(BoomerangAbstractApp instance,
      OneSignalWrapper oneSignalWrapper) {
    instance.oneSignalWrapper = oneSignalWrapper;
  }
}

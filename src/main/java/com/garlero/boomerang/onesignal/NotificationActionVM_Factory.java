/*
 * Dagger factory for NotificationActionVM: create() wraps a OneSignalWrapper provider, and each
 * get() asks that provider for a wrapper and passes it to newInstance(), which calls the
 * constructor. Every get() therefore returns a new view model.
 */
package com.garlero.boomerang.onesignal;

import com.garlero.onesignal.OneSignalWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationActionVM_Factory implements Factory<NotificationActionVM> {
    private final Provider<OneSignalWrapper> oneSignalWrapperProvider;

    public NotificationActionVM_Factory(Provider<OneSignalWrapper> oneSignalWrapperProvider) {
        this.oneSignalWrapperProvider = oneSignalWrapperProvider;
    }

    @Override
    public NotificationActionVM get() {
        // The provider is read here, not in the constructor, so the wrapper's own binding decides
        // whether view models share one instance.
        return newInstance(this.oneSignalWrapperProvider.get());
    }

    public static NotificationActionVM_Factory create(Provider<OneSignalWrapper> oneSignalWrapperProvider) {
        return new NotificationActionVM_Factory(oneSignalWrapperProvider);
    }

    public static NotificationActionVM newInstance(OneSignalWrapper oneSignalWrapper) {
        return new NotificationActionVM(oneSignalWrapper);
    }
}

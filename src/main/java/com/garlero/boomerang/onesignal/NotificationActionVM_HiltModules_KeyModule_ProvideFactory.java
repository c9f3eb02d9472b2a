/*
 * Dagger factory for the string that KeyModule contributes. A single shared instance is returned
 * by create(), and get() delegates to provide().
 */
package com.garlero.boomerang.onesignal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationActionVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    /**
     * Holder-class idiom: the JVM builds INSTANCE once, on the first create() call, with class
     * initialisation keeping it thread-safe.
     */
    private static final class InstanceHolder {
        private static final NotificationActionVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationActionVM_HiltModules_KeyModule_ProvideFactory();
    }

    public static NotificationActionVM_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // Dagger's check throws if the module method returns null.
        return Preconditions.checkNotNullFromProvides(NotificationActionVM_HiltModules.KeyModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }
}

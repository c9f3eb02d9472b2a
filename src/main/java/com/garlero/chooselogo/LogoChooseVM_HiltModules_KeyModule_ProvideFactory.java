/*
 * Dagger factory for LogoChooseVM's key string. create() hands out one shared instance, and get()
 * forwards to provide().
 */
package com.garlero.chooselogo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogoChooseVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {

    private static final class InstanceHolder {
        /**
         * Lazily built by the JVM on the first create() call and shared afterwards.
         */
        private static final LogoChooseVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogoChooseVM_HiltModules_KeyModule_ProvideFactory();
    }

    public static LogoChooseVM_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // Throws if the module returns null instead of the constant name.
        return Preconditions.checkNotNullFromProvides(LogoChooseVM_HiltModules.KeyModule.provide());
    }

    @Override
    public String get() {
        return provide();
    }
}

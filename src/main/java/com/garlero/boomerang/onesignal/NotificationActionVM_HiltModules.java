/*
 * Registers NotificationActionVM with Hilt in two Dagger modules. BindsModule puts it into the
 * ViewModel map under its class name. KeyModule adds the same name to a string set.
 */
package com.garlero.boomerang.onesignal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationActionVM_HiltModules {

    @dagger.Module
    public static abstract class BindsModule {
        /**
         * This key must stay identical to the string KeyModule provides, so that both entries
         * refer to the same view model.
         */
        @IntoMap
        @Binds
        @StringKey("com.garlero.boomerang.onesignal.NotificationActionVM")
        public abstract ViewModel binds(NotificationActionVM viewModel);

        private BindsModule() {
        }
    }

    private NotificationActionVM_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        @IntoSet
        @Provides
        public static String provide() {
            return "com.garlero.boomerang.onesignal.NotificationActionVM";
        }

        private KeyModule() {
        }
    }
}

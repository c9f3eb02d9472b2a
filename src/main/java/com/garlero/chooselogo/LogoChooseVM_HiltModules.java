/*
 * Registers LogoChooseVM with Hilt in two Dagger modules. BindsModule maps the view model under
 * its class name. KeyModule adds that same name to a string set.
 */
package com.garlero.chooselogo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LogoChooseVM_HiltModules {

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        /**
         * Keep this key equal to the string in KeyModule.provide(), or the two registrations no
         * longer name the same class.
         */
        @IntoMap
        @Binds
        @StringKey("com.garlero.chooselogo.LogoChooseVM")
        public abstract ViewModel binds(LogoChooseVM viewModel);
    }

    private LogoChooseVM_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        public static String provide() {
            return "com.garlero.chooselogo.LogoChooseVM";
        }
    }
}

/*
 * Dagger factory for LogoChooseVM. create() wraps an Application provider, and each get() passes a
 * freshly requested Application to newInstance(), which calls the constructor. Each call returns a
 * new view model.
 */
package com.garlero.chooselogo;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoChooseVM_Factory implements Factory<LogoChooseVM> {
    private final Provider<Application> appProvider;

    public LogoChooseVM_Factory(Provider<Application> appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public LogoChooseVM get() {
        return newInstance(this.appProvider.get());
    }

    public static LogoChooseVM_Factory create(Provider<Application> provider) {
        return new LogoChooseVM_Factory(provider);
    }

    public static LogoChooseVM newInstance(Application app) {
        return new LogoChooseVM(app);
    }
}

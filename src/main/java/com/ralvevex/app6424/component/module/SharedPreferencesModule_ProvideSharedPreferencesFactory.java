/*
 * Supplies SharedPreferences as a Dagger factory: get() takes the Application from its provider
 * and hands it to SharedPreferencesModule.provideSharedPreferences, so what gets opened is decided
 * by the module.
 */
package com.ralvevex.app6424.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds SharedPreferences from SharedPreferencesModule, taking the Application from its provider.
 */
public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {

    private final SharedPreferencesModule module;
    private final Provider<Application> applicationProvider;

    public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        // The provider is asked on every call and nothing is cached here; a null from the module
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideSharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as calling the constructor.
     */
    public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {
        return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
    }

    /**
     * Direct call with a ready Application, skipping the provider and the null check.
     */
    public static SharedPreferences proxyProvideSharedPreferences(SharedPreferencesModule instance, Application application) {
        return instance.provideSharedPreferences(application);
    }
}

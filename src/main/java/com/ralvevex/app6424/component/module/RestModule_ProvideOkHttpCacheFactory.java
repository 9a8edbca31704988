package com.ralvevex.app6424.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Builds the HTTP cache from RestModule, taking the Application from its provider.
 */
public final class RestModule_ProvideOkHttpCacheFactory implements Factory<Cache> {

    private final RestModule module;
    private final Provider<Application> applicationProvider;

    public RestModule_ProvideOkHttpCacheFactory(RestModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache get() {
        // Calls the module on every get(). A null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideOkHttpCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Cache> create(RestModule module, Provider<Application> applicationProvider) {
        return new RestModule_ProvideOkHttpCacheFactory(module, applicationProvider);
    }

    /**
     * Direct call with a ready Application, skipping the provider and the null check.
     */
    public static Cache proxyProvideOkHttpCache(RestModule instance, Application application) {
        return instance.provideOkHttpCache(application);
    }
}

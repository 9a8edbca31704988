/*
 * Dagger factory for Picasso: get() takes a Context and an OkHttpClient from their providers and
 * passes them to RestModule.providePicasso. Nothing is cached here, so each get() call builds a
 * new Picasso; the static proxy calls the module method without the null check.
 */
package com.ralvevex.app6424.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {

    private final RestModule module;
    private final Provider<Context> contextProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Picasso get() {
        // Arguments resolve left to right, Context before OkHttpClient; a null from the module
        // makes checkNotNull throw a NullPointerException.
        return Preconditions.checkNotNull(module.providePicasso(contextProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RestModule_ProvidePicassoFactory(module, contextProvider, okHttpClientProvider);
    }

    public static Picasso proxyProvidePicasso(RestModule instance, Context context, OkHttpClient okHttpClient) {
        return instance.providePicasso(context, okHttpClient);
    }
}

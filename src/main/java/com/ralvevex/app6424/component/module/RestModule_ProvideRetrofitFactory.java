/*
 * Builds Retrofit as a Dagger factory: each get() asks the Gson provider first, then the
 * OkHttpClient provider, and passes both to RestModule.provideRetrofit.
 */
package com.ralvevex.app6424.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit from RestModule, with Gson and the HTTP client taken from their providers.
 */
public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {

    private final RestModule module;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RestModule_ProvideRetrofitFactory(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // Nothing is cached here, so every call builds through the module again; a null result
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as calling the constructor.
     */
    public static Factory<Retrofit> create(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RestModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
    }

    /**
     * Direct call with a ready Gson and client, skipping the providers and the null check.
     */
    public static Retrofit proxyProvideRetrofit(RestModule instance, Gson gson, OkHttpClient okHttpClient) {
        return instance.provideRetrofit(gson, okHttpClient);
    }
}

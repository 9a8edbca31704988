/*
 * Dagger factory that turns a Retrofit from its provider into the RalveVexApi via ServerApiModule.
 * Each get() call asks Retrofit to create the interface again, and create() simply wraps the
 * module and provider.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.component.network.RalveVexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds RalveVexApi from ServerApiModule, taking Retrofit from its provider.
 */
public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {

    private final ServerApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServerApiModule_ProvidesRalveVexApiFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RalveVexApi get() {
        // A null result makes checkNotNull throw a NullPointerException with this message; the
        // static proxy below calls the module without that check.
        return Preconditions.checkNotNull(module.providesRalveVexApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RalveVexApi> create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
    }

    public static RalveVexApi proxyProvidesRalveVexApi(ServerApiModule instance, Retrofit retrofit) {
        return instance.providesRalveVexApi(retrofit);
    }
}

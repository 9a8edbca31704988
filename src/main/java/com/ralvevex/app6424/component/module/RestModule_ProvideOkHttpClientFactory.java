/*
 * Dagger factory for the OkHttpClient: get() resolves AccountManager, AppIdStorage and Cache from
 * their providers, in that order, and hands them to RestModule.provideOkHttpClient. It holds no
 * instance between calls, so each get() builds a fresh client with its own interceptors. create()
 * wraps the four references in a new factory, and the static proxy reaches the module method
 * directly without the null check.
 */
package com.ralvevex.app6424.component.module;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {

    private final RestModule module;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<AppIdStorage> appIdStorageProvider;
    private final Provider<Cache> cacheProvider;

    public RestModule_ProvideOkHttpClientFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<AppIdStorage> appIdStorageProvider,
                                                 Provider<Cache> cacheProvider) {
        this.module = module;
        this.accountManagerProvider = accountManagerProvider;
        this.appIdStorageProvider = appIdStorageProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public OkHttpClient get() {
        // If the module ever returned null, checkNotNull would throw a NullPointerException
        // carrying this message instead of handing null on.
        return Preconditions.checkNotNull(module.provideOkHttpClient(accountManagerProvider.get(),
                appIdStorageProvider.get(), cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<AppIdStorage> appIdStorageProvider,
                                               Provider<Cache> cacheProvider) {
        return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, appIdStorageProvider, cacheProvider);
    }

    public static OkHttpClient proxyProvideOkHttpClient(RestModule instance, AccountManager accountManager,
                                                        AppIdStorage appIdStorage, Cache cache) {
        return instance.provideOkHttpClient(accountManager, appIdStorage, cache);
    }
}

/*
 * Dagger Factory for MarketingPopupConfig. It keeps the module and a SharedPreferences provider.
 * Each get() resolves the preferences and calls the module's provideSharePopupConfig, and it
 * refuses a null result.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
    private final MarketingPopupConfigModule module;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Only stores references. No provider is called here, so a failing preferences binding shows
     * up only on the first get().
     */
    public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(
            MarketingPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public MarketingPopupConfig get() {
        // A null return raises a NullPointerException carrying this message. A fresh config is
        // built on every call unless the scope caches it.
        return Preconditions.checkNotNull(
                module.provideSharePopupConfig(sharedPreferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MarketingPopupConfig> create(
            MarketingPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
    }

    /** Proxies {@link MarketingPopupConfigModule#provideSharePopupConfig(SharedPreferences)}. */
    public static MarketingPopupConfig proxyProvideSharePopupConfig(
        MarketingPopupConfigModule instance,
        SharedPreferences sharedPreferences) {
        // Direct call with resolved preferences, bypassing the provider and the null check.
        return instance.provideSharePopupConfig(sharedPreferences);
    }
}

/*
 * Dagger factory that pulls SharedPreferences from its provider and passes it to
 * UnreadChatNotificationModule.provideUnreadMessagesConfig. get() stores nothing, so each call
 * constructs a new UnreadMessagesConfig; reuse of a single instance depends on how the factory is
 * wrapped. create() builds a factory from the module and provider, and the static proxy invokes
 * the module method directly.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory implements Factory<UnreadMessagesConfig> {
    private final UnreadChatNotificationModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(UnreadChatNotificationModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UnreadMessagesConfig get() {
        // A null from the module causes checkNotNull to throw a NullPointerException carrying this
        // message rather than returning null.
        return Preconditions.checkNotNull(module.provideUnreadMessagesConfig(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UnreadMessagesConfig> create(UnreadChatNotificationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(module, sharedPreferencesProvider);
    }

    public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig(UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
        return instance.provideUnreadMessagesConfig(sharedPreferences);
    }
}

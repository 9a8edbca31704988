/*
 * Builds the AccountManager by taking SharedPreferences, UnreadMessagesConfig and Gson from their
 * providers and handing them to AccountManagerModule.provideAccountManager. Each get call asks the
 * providers again and creates a new AccountManager, so sharing one instance has to happen where
 * the factory is used. create is the static way to construct the factory. The proxy method calls
 * the module directly with values already in hand, skipping the providers and the null check.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  /**
   * The module instance is kept so that its provider method runs on that object.
   */
  private final AccountManagerModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  private final Provider<Gson> gsonProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountManager get() {  
    // Throws a NullPointerException with this message if the module returns null, since the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideAccountManager(
            sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider,
      Provider<Gson> gsonProvider) {  
    return new AccountManagerModule_ProvideAccountManagerFactory(
        module, sharedPreferencesProvider, unreadMessagesConfigProvider, gsonProvider);
  }

  /** Proxies {@link AccountManagerModule#provideAccountManager(SharedPreferences, UnreadMessagesConfig, Gson)}. */
  public static AccountManager proxyProvideAccountManager(
      AccountManagerModule instance,
      SharedPreferences sharedPreferences,
      UnreadMessagesConfig unreadMessagesConfig,
      Gson gson) {
    return instance.provideAccountManager(sharedPreferences, unreadMessagesConfig, gson);
  }
}

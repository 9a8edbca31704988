/*
 * Creates the AppConfigStorage by taking SharedPreferences, Gson and CurrenciesManager from their
 * providers and calling AppConfigStorageModule.provideAppConfigStorage with them. A new storage
 * with empty caches comes back from every get call, so the storage is shared only where this
 * factory's result is reused. create builds the factory from the module and the three providers.
 * The proxy method calls the module with ready values, without providers or the null check.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorageFactory implements Factory<AppConfigStorage> {
  /**
   * The module instance is kept so that its provider method runs on that object.
   */
  private final AppConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorageFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {  
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {  
    // Throws a NullPointerException with this message if the module returns null, since the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage(
            sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConfigStorage> create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {  
    return new AppConfigStorageModule_ProvideAppConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /** Proxies {@link AppConfigStorageModule#provideAppConfigStorage(SharedPreferences, Gson, CurrenciesManager)}. */
  public static AppConfigStorage proxyProvideAppConfigStorage(
      AppConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson,
      CurrenciesManager currenciesManager) {
    return instance.provideAppConfigStorage(sharedPreferences, gson, currenciesManager);
  }
}

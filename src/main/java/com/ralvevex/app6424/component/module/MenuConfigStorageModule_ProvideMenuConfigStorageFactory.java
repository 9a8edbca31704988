/*
 * Dagger Factory for MenuConfigStorage. Each get() resolves the SharedPreferences and Gson
 * providers, in that order, and passes both to provideMenuConfigStorage, rejecting a null result.
 * create() only wraps the module and the providers, and the proxy calls the module method with
 * values that are already resolved.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorageFactory implements Factory<MenuConfigStorage> {
  private final MenuConfigStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuConfigStorageModule_ProvideMenuConfigStorageFactory(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MenuConfigStorage get() {
    // Every get() constructs a fresh storage object with empty in-memory caches. Sharing one
    // instance relies on the @Singleton scope.
    return Preconditions.checkNotNull(
        module.provideMenuConfigStorage(
            sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuConfigStorage> create(
      MenuConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    return new MenuConfigStorageModule_ProvideMenuConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Proxies {@link MenuConfigStorageModule#provideMenuConfigStorage(SharedPreferences, Gson)}.
   */
  public static MenuConfigStorage proxyProvideMenuConfigStorage(
      MenuConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson) {
    // Skips both the providers and the null check.
    return instance.provideMenuConfigStorage(sharedPreferences, gson);
  }
}

/*
 * Creates the AppIdStorage by taking SharedPreferences from its provider and passing it to
 * AppIdStorageModule.provideAppIdStorage. Each get call returns a new object, so sharing depends
 * on how the factory is used. The static create method and the proxy give two other ways in, the
 * proxy calling the module without a provider.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorageFactory implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorageFactory(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {  
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppIdStorage> create(
      AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AppIdStorageModule_ProvideAppIdStorageFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link AppIdStorageModule#provideAppIdStorage(SharedPreferences)}. */
  public static AppIdStorage proxyProvideAppIdStorage(
      AppIdStorageModule instance, SharedPreferences sharedPreferences) {
    return instance.provideAppIdStorage(sharedPreferences);
  }
}

/*
 * Dagger Factory that builds a CurrenciesManager on demand: get() resolves the current
 * SharedPreferences from its provider and passes it to the module's provider method, rejecting a
 * null result.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManagerFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(
      CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // If the module method returns null, this throws a NullPointerException with the given
    // message, because the binding is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrenciesManager> create(
      CurrenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link CurrenciesModule#provideCurrenciesManager(SharedPreferences)}. */
  public static CurrenciesManager proxyProvideCurrenciesManager(
      CurrenciesModule instance,
      SharedPreferences sharedPreferences) {
    // Calls the module method directly with an already resolved SharedPreferences, skipping both
    // the provider and the null check.
    return instance.provideCurrenciesManager(sharedPreferences);
  }
}

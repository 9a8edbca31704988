/*
 * Dagger Factory for LoginPopupConfig. It holds the module and a SharedPreferences provider. Each
 * get() resolves the preferences and calls provideSharePopupConfig, and a null result is turned
 * into an error instead of being injected.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfigFactory(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginPopupConfig get() {
    // A null from the module raises a NullPointerException with this message. Every call
    // constructs a new config, so sharing one instance depends on the @Singleton scope.
    return Preconditions.checkNotNull(
        module.provideSharePopupConfig(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPopupConfig> create(
      LoginPopupConfigModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link LoginPopupConfigModule#provideSharePopupConfig(SharedPreferences)}. */
  public static LoginPopupConfig proxyProvideSharePopupConfig(
      LoginPopupConfigModule instance,
      SharedPreferences sharedPreferences) {
    // Uses the given preferences as they are, without the provider or the null check.
    return instance.provideSharePopupConfig(sharedPreferences);
  }
}

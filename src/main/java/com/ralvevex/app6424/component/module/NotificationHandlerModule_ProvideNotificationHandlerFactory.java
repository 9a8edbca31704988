/*
 * Dagger Factory that assembles a NotificationHandler. It holds the module and six providers, and
 * each get() resolves every dependency in parameter order before calling the module's provider
 * method. Resolving a provider may itself construct that dependency, so the first get() can build
 * the account manager, menu storage and others. A null result from the module is rejected with a
 * NullPointerException.
 */
package com.ralvevex.app6424.component.module;

import android.content.Context;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  /**
   * There is one provider per handler dependency. They are stored here and not resolved until
   * get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<MenuConfigStorage> menuConfigStorageProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Keeps references without calling any provider, so constructing the factory has no side effects
   * on the graph.
   */
  public NotificationHandlerModule_ProvideNotificationHandlerFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.menuConfigStorageProvider = menuConfigStorageProvider;
    this.appConfigStorageProvider = appConfigStorageProvider;
    this.gsonProvider = gsonProvider;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Java evaluates these arguments left to right, so the context is resolved first and the
    // unread-messages config last. A provider that throws stops construction before the module
    // method runs.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler(
            contextProvider.get(),
            accountManagerProvider.get(),
            menuConfigStorageProvider.get(),
            appConfigStorageProvider.get(),
            gsonProvider.get(),
            unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the providers. Nothing is resolved here, so a failing dependency
   * surfaces only when get() is called.
   */
  public static Factory<NotificationHandler> create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<MenuConfigStorage> menuConfigStorageProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(
        module,
        contextProvider,
        accountManagerProvider,
        menuConfigStorageProvider,
        appConfigStorageProvider,
        gsonProvider,
        unreadMessagesConfigProvider);
  }

  /** Proxies {@link NotificationHandlerModule#provideNotificationHandler(Context, AccountManager, MenuConfigStorage, AppConfigStorage, Gson, UnreadMessagesConfig)}. */
  public static NotificationHandler proxyProvideNotificationHandler(
      NotificationHandlerModule instance,
      Context appContext,
      AccountManager accountManager,
      MenuConfigStorage menuConfigStorage,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // Direct call with already resolved values. The non-null check in get() is not applied.
    return instance.provideNotificationHandler(
        appContext,
        accountManager,
        menuConfigStorage,
        appConfigStorage,
        gson,
        unreadMessagesConfig);
  }
}

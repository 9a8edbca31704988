/*
 * Fills the twelve dependency fields of a BaseActivity from javax.inject providers, using Dagger's
 * MembersInjector contract. The constructor, or the static create factory, stores one provider per
 * dependency. injectMembers then calls get() on each provider in a fixed order and writes each
 * result into the matching field of the activity. The static injectM… methods each set a single
 * field from a provider passed by the caller, without an injector instance. Values are fetched
 * from the providers at injection time, so whether two activities share one object depends on how
 * each provider is scoped.
 */
package com.ralvevex.app6424.activity.base;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.LoginPopupConfig;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.tool.CurrenciesManager;
import com.ralvevex.app6424.model.tool.ProductCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One instance can inject any number of activities, because it keeps only providers and no state
 * for any single activity.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are kept instead of resolved objects, so each injectMembers call fetches values at
   * that moment. All twelve fields are final and are set once by the constructor.
   */
  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  private final Provider<RequestManager> mRequestManagerProvider;

  private final Provider<LoginPopupConfig> mLoginPopupConfigProvider;

  private final Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider;

  private final Provider<ImageDownloader> mImageDownloaderProvider;

  private final Provider<ProductCartManager> mProductCartManagerProvider;

  private final Provider<AppConfigStorage> mAppConfigStorageProvider;

  private final Provider<MenuConfigStorage> mMenuConfigStorageProvider;

  private final Provider<AppIdStorage> mAppIdStorageProvider;

  /**
   * Each parameter has a distinct Provider type, so passing two of them in the wrong order fails
   * to compile instead of wiring the wrong fields.
   */
  public BaseActivity_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<ProductCartManager> mProductCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<MenuConfigStorage> mMenuConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    this.mRequestManagerProvider = mRequestManagerProvider;
    this.mLoginPopupConfigProvider = mLoginPopupConfigProvider;
    this.mUnreadMessagesConfigProvider = mUnreadMessagesConfigProvider;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    this.mProductCartManagerProvider = mProductCartManagerProvider;
    this.mAppConfigStorageProvider = mAppConfigStorageProvider;
    this.mMenuConfigStorageProvider = mMenuConfigStorageProvider;
    this.mAppIdStorageProvider = mAppIdStorageProvider;
  }

  /**
   * Only forwards its twelve providers to the constructor in the same order. It returns the
   * MembersInjector interface type, so callers do not depend on this concrete class.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<ProductCartManager> mProductCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<MenuConfigStorage> mMenuConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    return new BaseActivity_MembersInjector(
        mAccountManagerProvider,
        mCurrenciesManagerProvider,
        mMarketingPopupConfigProvider,
        mNotificationHandlerProvider,
        mRequestManagerProvider,
        mLoginPopupConfigProvider,
        mUnreadMessagesConfigProvider,
        mImageDownloaderProvider,
        mProductCartManagerProvider,
        mAppConfigStorageProvider,
        mMenuConfigStorageProvider,
        mAppIdStorageProvider);
  }

  /**
   * Injection happens here and not in the constructor, so the activity object must already exist.
   * Typically this is called early in its lifecycle, before any field is read.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // The null check runs before any provider is touched, so a null activity triggers no provider
    // work at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order. If one provider's get() throws, the fields before
    // it are already set and the fields after it keep their previous values.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mProductCartManager = mProductCartManagerProvider.get();
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
    instance.mMenuConfigStorage = mMenuConfigStorageProvider.get();
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }

  /**
   * Single-field injector: it calls get() once and writes the field. It has no null check on
   * instance, so a null activity fails with a NullPointerException at the field write.
   */
  public static void injectMAccountManager(BaseActivity instance,
      Provider<AccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static void injectMCurrenciesManager(BaseActivity instance,
      Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static void injectMMarketingPopupConfig(BaseActivity instance,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  public static void injectMNotificationHandler(BaseActivity instance,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static void injectMRequestManager(BaseActivity instance,
      Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static void injectMLoginPopupConfig(BaseActivity instance,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider) {
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
  }

  public static void injectMUnreadMessagesConfig(BaseActivity instance,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider) {
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
  }

  public static void injectMImageDownloader(BaseActivity instance,
      Provider<ImageDownloader> mImageDownloaderProvider) {
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static void injectMProductCartManager(BaseActivity instance,
      Provider<ProductCartManager> mProductCartManagerProvider) {
    instance.mProductCartManager = mProductCartManagerProvider.get();
  }

  public static void injectMAppConfigStorage(BaseActivity instance,
      Provider<AppConfigStorage> mAppConfigStorageProvider) {
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
  }

  public static void injectMMenuConfigStorage(BaseActivity instance,
      Provider<MenuConfigStorage> mMenuConfigStorageProvider) {
    instance.mMenuConfigStorage = mMenuConfigStorageProvider.get();
  }

  /**
   * Like the other single-field injectors, this fetches a value on every call, so calling it twice
   * may assign a different object if the provider is unscoped.
   */
  public static void injectMAppIdStorage(BaseActivity instance,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }
}

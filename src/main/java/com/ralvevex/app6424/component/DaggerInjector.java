/*
 * Builds the app's object graph. A Builder collects module instances, and the private constructor
 * wires one memoised provider per binding. The Injector methods either fill the fields of existing
 * activities and services or hand out the shared NotificationHandler and RequestManager. Providers
 * are linked to one another at wiring time, so asking for a binding such as the RequestManager
 * pulls in its whole chain on first use. Every binding is wrapped in DoubleCheck, so each is
 * created once per injector and then reused by all its consumers.
 */
package com.ralvevex.app6424.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app6424.AppIdStorage;
import com.ralvevex.app6424.UserLocationService;
import com.ralvevex.app6424.UserLocationService_MembersInjector;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app6424.component.module.AccountManagerModule;
import com.ralvevex.app6424.component.module.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app6424.component.module.AppConfigStorageModule;
import com.ralvevex.app6424.component.module.AppConfigStorageModule_ProvideAppConfigStorageFactory;
import com.ralvevex.app6424.component.module.AppIdStorageModule;
import com.ralvevex.app6424.component.module.AppIdStorageModule_ProvideAppIdStorageFactory;
import com.ralvevex.app6424.component.module.AppModule;
import com.ralvevex.app6424.component.module.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app6424.component.module.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app6424.component.module.CurrenciesModule;
import com.ralvevex.app6424.component.module.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app6424.component.module.LoginPopupConfigModule;
import com.ralvevex.app6424.component.module.LoginPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app6424.component.module.MarketingPopupConfigModule;
import com.ralvevex.app6424.component.module.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app6424.component.module.MenuConfigStorageModule;
import com.ralvevex.app6424.component.module.MenuConfigStorageModule_ProvideMenuConfigStorageFactory;
import com.ralvevex.app6424.component.module.NotificationHandlerModule;
import com.ralvevex.app6424.component.module.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app6424.component.module.ProductCartManagerModule;
import com.ralvevex.app6424.component.module.ProductCartManagerModule_ProvideProductCartManagerFactory;
import com.ralvevex.app6424.component.module.RequestManagerModule;
import com.ralvevex.app6424.component.module.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app6424.component.module.RestModule;
import com.ralvevex.app6424.component.module.RestModule_ProvideGsonFactory;
import com.ralvevex.app6424.component.module.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app6424.component.module.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app6424.component.module.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app6424.component.module.RestModule_ProvidePicassoFactory;
import com.ralvevex.app6424.component.module.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app6424.component.module.ServerApiModule;
import com.ralvevex.app6424.component.module.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app6424.component.module.SharedPreferencesModule;
import com.ralvevex.app6424.component.module.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app6424.component.module.UnreadChatNotificationModule;
import com.ralvevex.app6424.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory;
import com.ralvevex.app6424.component.network.RalveVexApi;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.LoginPopupConfig;
import com.ralvevex.app6424.component.stat.MarketingPopupConfig;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.tool.CurrenciesManager;
import com.ralvevex.app6424.model.tool.ProductCartManager;
import com.ralvevex.app6424.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app6424.push.gcm.GcmRegistrationIntentService_MembersInjector;
import com.ralvevex.app6424.push.gcm.NotificationListenerService;
import com.ralvevex.app6424.push.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app6424.service.ChatService;
import com.ralvevex.app6424.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * An instance can only be obtained through builder().build(), because the constructor is private;
 * all state is assigned once, in initialize.
 */
public final class DaggerInjector implements Injector {
  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<Application> providesApplicationProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfigProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Supplies the MarketingPopupConfig. The LoginPopupConfig provider is
   * provideSharePopupConfigProvider2, because both modules name their method
   * provideSharePopupConfig.
   */
  private Provider<MarketingPopupConfig> provideSharePopupConfigProvider;

  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;

  private Provider<Context> providesApplicationContextProvider;

  private Provider<AppConfigStorage> provideAppConfigStorageProvider;

  private Provider<MenuConfigStorage> provideMenuConfigStorageProvider;

  private Provider<NotificationHandler> provideNotificationHandlerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RalveVexApi> providesRalveVexApiProvider;

  private Provider<RequestManager> providesRequestManagerProvider;

  private Provider<LoginPopupConfig> provideSharePopupConfigProvider2;

  private Provider<Picasso> providePicassoProvider;

  private Provider<ImageDownloader> provideImageDownloaderProvider;

  private Provider<ProductCartManager> provideProductCartManagerProvider;

  /**
   * Members injectors fill the injectable fields of objects created elsewhere, taking each value
   * from the providers above at injection time.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<AppIdStorage> provideAppIdStorageProvider;

  private MembersInjector<GcmRegistrationIntentService> gcmRegistrationIntentServiceMembersInjector;

  private MembersInjector<UserLocationService> userLocationServiceMembersInjector;

  private MembersInjector<ChatService> chatServiceMembersInjector;

  private MembersInjector<NotificationListenerService> notificationListenerServiceMembersInjector;

  /**
   * All wiring happens here, so by the time build() returns every field is set. DoubleCheck defers
   * creating each object until its provider's get() is first called.
   */
  private DaggerInjector(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each factory captures the Provider fields it receives at this
   * moment, so a provider must be assigned before any line that passes it on. For example, moving
   * the SharedPreferences line below the unread-messages line would hand that factory a null
   * provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Wrapped in DoubleCheck, like every binding here: the first get() calls the module, and later
    // calls return that same Application.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // SharedPreferences depends only on the Application. It is shared by the unread-messages
    // config, account manager, currencies manager, both popup configs, menu and app config
    // storage, and app id storage.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferencesFactory.create(builder.sharedPreferencesModule, providesApplicationProvider));

    this.provideUnreadMessagesConfigProvider = DoubleCheck.provider(UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory.create(builder.unreadChatNotificationModule, provideSharedPreferencesProvider));

    // Gson needs no other binding, so it can come before the account manager and the config
    // storages that take it.
    this.provideGsonProvider = DoubleCheck.provider(RestModule_ProvideGsonFactory.create(builder.restModule));

    // The account manager takes preferences, the unread-messages config and Gson. It is later fed
    // to the notification handler, OkHttp client, request manager, base activities and chat
    // service.
    this.provideAccountManagerProvider = DoubleCheck.provider(AccountManagerModule_ProvideAccountManagerFactory.create(builder.accountManagerModule, provideSharedPreferencesProvider, provideUnreadMessagesConfigProvider, provideGsonProvider));

    this.provideCurrenciesManagerProvider = DoubleCheck.provider(CurrenciesModule_ProvideCurrenciesManagerFactory.create(builder.currenciesModule, provideSharedPreferencesProvider));

    this.provideSharePopupConfigProvider = DoubleCheck.provider(MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(builder.marketingPopupConfigModule, provideSharedPreferencesProvider));

    // The application Context is a separate binding from the Application, though both come from
    // the required AppModule; it feeds the notification handler and Picasso.
    this.providesApplicationContextProvider = DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));

    this.provideMenuConfigStorageProvider = DoubleCheck.provider(MenuConfigStorageModule_ProvideMenuConfigStorageFactory.create(builder.menuConfigStorageModule, provideSharedPreferencesProvider, provideGsonProvider));

    // App config storage also takes the currencies manager, so it must be assigned after the
    // currencies line.
    this.provideAppConfigStorageProvider = DoubleCheck.provider(AppConfigStorageModule_ProvideAppConfigStorageFactory.create(builder.appConfigStorageModule, provideSharedPreferencesProvider, provideGsonProvider, provideCurrenciesManagerProvider));

    // The notification handler takes six bindings. Its one instance is returned by
    // notificationHandler() and is also injected into activities, the chat service and the
    // notification listener service.
    this.provideNotificationHandlerProvider = DoubleCheck.provider(NotificationHandlerModule_ProvideNotificationHandlerFactory.create(builder.notificationHandlerModule, providesApplicationContextProvider, provideAccountManagerProvider, provideMenuConfigStorageProvider, provideAppConfigStorageProvider, provideGsonProvider, provideUnreadMessagesConfigProvider));

    this.provideAppIdStorageProvider = DoubleCheck.provider(AppIdStorageModule_ProvideAppIdStorageFactory.create(builder.appIdStorageModule, provideSharedPreferencesProvider));

    // The HTTP cache is built from the Application, and only the OkHttp client below uses it.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(RestModule_ProvideOkHttpCacheFactory.create(builder.restModule, providesApplicationProvider));

    // The client also reads from the account manager and app id storage. A single client instance
    // then serves both Retrofit and Picasso.
    this.provideOkHttpClientProvider = DoubleCheck.provider(RestModule_ProvideOkHttpClientFactory.create(builder.restModule, provideAccountManagerProvider, provideAppIdStorageProvider, provideOkHttpCacheProvider));

    // Retrofit combines Gson with the shared client, and the API below is created from Retrofit.
    this.provideRetrofitProvider = DoubleCheck.provider(RestModule_ProvideRetrofitFactory.create(builder.restModule, provideGsonProvider, provideOkHttpClientProvider));

    this.providesRalveVexApiProvider = DoubleCheck.provider(ServerApiModule_ProvidesRalveVexApiFactory.create(builder.serverApiModule, provideRetrofitProvider));

    // The request manager wraps the API together with the account manager. Example: the first
    // requestManager() call runs get() down through RalveVexApi, Retrofit, OkHttpClient,
    // AccountManager, AppIdStorage, Cache and SharedPreferences, building each object once. A
    // second call returns the same RequestManager without calling any module.
    this.providesRequestManagerProvider = DoubleCheck.provider(RequestManagerModule_ProvidesRequestManagerFactory.create(builder.requestManagerModule, providesRalveVexApiProvider, provideAccountManagerProvider));

    // The login popup config follows the same pattern as the marketing one: one instance built
    // from SharedPreferences.
    this.provideSharePopupConfigProvider2 = DoubleCheck.provider(LoginPopupConfigModule_ProvideSharePopupConfigFactory.create(builder.loginPopupConfigModule, provideSharedPreferencesProvider));

    // Picasso uses the shared OkHttp client and the app Context; the image downloader below is
    // built only from Picasso.
    this.providePicassoProvider = DoubleCheck.provider(RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider, provideOkHttpClientProvider));

    this.provideImageDownloaderProvider = DoubleCheck.provider(RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));

    // The product cart manager takes no other binding, so its single instance is whatever the
    // module returns on first use.
    this.provideProductCartManagerProvider = DoubleCheck.provider(ProductCartManagerModule_ProvideProductCartManagerFactory.create(builder.productCartManagerModule));

    // Base activities receive twelve bindings. Because all of them are DoubleCheck providers,
    // every activity gets the same account manager, cart, config storages and so on as every other
    // injected object.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(provideAccountManagerProvider, provideCurrenciesManagerProvider, provideSharePopupConfigProvider, provideNotificationHandlerProvider, providesRequestManagerProvider, provideSharePopupConfigProvider2, provideUnreadMessagesConfigProvider, provideImageDownloaderProvider, provideProductCartManagerProvider, provideAppConfigStorageProvider, provideMenuConfigStorageProvider, provideAppIdStorageProvider);

    // The registration and location services each need only the request manager, and they share
    // the instance the activities get.
    this.gcmRegistrationIntentServiceMembersInjector = GcmRegistrationIntentService_MembersInjector.create(providesRequestManagerProvider);

    this.userLocationServiceMembersInjector = UserLocationService_MembersInjector.create(providesRequestManagerProvider);

    // The chat service and the notification listener service share the single notification
    // handler.
    this.chatServiceMembersInjector = ChatService_MembersInjector.create(provideAccountManagerProvider, provideNotificationHandlerProvider);

    this.notificationListenerServiceMembersInjector = NotificationListenerService_MembersInjector.create(provideNotificationHandlerProvider);

  }

  /**
   * Fills the fields of an activity that already exists and does not create it. Repeated calls
   * read the same cached instances again.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Hands the shared handler to callers that are not injected; the first call builds it and its
   * six inputs.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return provideNotificationHandlerProvider.get();
  }

  /**
   * Returns the same cached RequestManager that the activities and services receive.
   */
  @Override
  public RequestManager requestManager() {
    return providesRequestManagerProvider.get();
  }

  @Override
  public void inject(GcmRegistrationIntentService gcmRegistrationIntentService) {
    gcmRegistrationIntentServiceMembersInjector.injectMembers(
        gcmRegistrationIntentService);
  }

  @Override
  public void inject(UserLocationService userLocationService) {
    userLocationServiceMembersInjector.injectMembers(userLocationService);
  }

  @Override
  public void inject(ChatService chatService) {
    chatServiceMembersInjector.injectMembers(chatService);
  }

  @Override
  public void inject(NotificationListenerService notificationListenerService) {
    notificationListenerServiceMembersInjector.injectMembers(notificationListenerService);
  }

  /**
   * Collects module instances before build(). Each setter rejects null through
   * Preconditions.checkNotNull, which throws NullPointerException, and returns the builder for
   * chaining.
   */
  public static final class Builder {
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private RestModule restModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private MenuConfigStorageModule menuConfigStorageModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private RequestManagerModule requestManagerModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private ProductCartManagerModule productCartManagerModule;

    private Builder() {
    }

    /**
     * AppModule is required and has no fallback. Every other module still missing is replaced by a
     * new instance from its no-argument constructor before the injector is created.
     */
    public Injector build() {
      // The message is the module's canonical class name followed by " must be set".
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (menuConfigStorageModule == null) {
        this.menuConfigStorageModule = new MenuConfigStorageModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (productCartManagerModule == null) {
        this.productCartManagerModule = new ProductCartManagerModule();
      }
      // Calling build() twice yields two independent injectors with separate singletons. Modules
      // set on this builder afterwards do not reach an injector already returned, because its
      // factories captured the modules at construction.
      return new DaggerInjector(this);
    }

    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = Preconditions.checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = Preconditions.checkNotNull(marketingPopupConfigModule);
      return this;
    }

    /**
     * A null module throws here rather than in build(), so the IllegalStateException in build()
     * fires only when appModule was never set.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = Preconditions.checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = Preconditions.checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = Preconditions.checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder menuConfigStorageModule(MenuConfigStorageModule menuConfigStorageModule) {
      this.menuConfigStorageModule = Preconditions.checkNotNull(menuConfigStorageModule);
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      this.requestManagerModule = Preconditions.checkNotNull(requestManagerModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = Preconditions.checkNotNull(restModule);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = Preconditions.checkNotNull(serverApiModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder productCartManagerModule(ProductCartManagerModule productCartManagerModule) {
      this.productCartManagerModule = Preconditions.checkNotNull(productCartManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = Preconditions.checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = Preconditions.checkNotNull(notificationHandlerModule);
      return this;
    }

    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = Preconditions.checkNotNull(appIdStorageModule);
      return this;
    }
  }
}

/*
 * Declares the Dagger component that links the fifteen listed modules and is the entry point for
 * dependency injection in the app. An activity or service is passed to one of the inject methods,
 * which fills its injected fields from the modules' providers. Code that is not an injection
 * target can call the two accessor methods to get a shared object directly. The Singleton scope on
 * the component lets @Singleton providers in these modules hand out one instance per component
 * instance.
 */
package com.ralvevex.app6424.component;

import com.ralvevex.app6424.UserLocationService;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.component.module.AccountManagerModule;
import com.ralvevex.app6424.component.module.AppConfigStorageModule;
import com.ralvevex.app6424.component.module.AppIdStorageModule;
import com.ralvevex.app6424.component.module.AppModule;
import com.ralvevex.app6424.component.module.CurrenciesModule;
import com.ralvevex.app6424.component.module.LoginPopupConfigModule;
import com.ralvevex.app6424.component.module.MarketingPopupConfigModule;
import com.ralvevex.app6424.component.module.MenuConfigStorageModule;
import com.ralvevex.app6424.component.module.NotificationHandlerModule;
import com.ralvevex.app6424.component.module.ProductCartManagerModule;
import com.ralvevex.app6424.component.module.RequestManagerModule;
import com.ralvevex.app6424.component.module.RestModule;
import com.ralvevex.app6424.component.module.ServerApiModule;
import com.ralvevex.app6424.component.module.SharedPreferencesModule;
import com.ralvevex.app6424.component.module.UnreadChatNotificationModule;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app6424.push.gcm.NotificationListenerService;
import com.ralvevex.app6424.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

@Component( modules = { AccountManagerModule.class,
                        MarketingPopupConfigModule.class,
                        AppModule.class,
                        LoginPopupConfigModule.class,
                        UnreadChatNotificationModule.class,
                        AppConfigStorageModule.class,
                        MenuConfigStorageModule.class,
                        RequestManagerModule.class,
                        RestModule.class,
                        ServerApiModule.class,
                        SharedPreferencesModule.class,
                        ProductCartManagerModule.class,
                        CurrenciesModule.class,
                        NotificationHandlerModule.class,
                        AppIdStorageModule.class })
@Singleton
public interface Injector {

    // Each inject method takes an object that already exists and writes its @Inject members. It
    // does not create the target.
    void inject(UserLocationService target);
    // Injection follows the declared parameter type. Passing an activity subclass fills only the
    // members declared on BaseActivity and its superclasses, not fields added by the subclass.
    void inject(BaseActivity target);
    void inject(GcmRegistrationIntentService target);
    void inject(NotificationListenerService target);
    void inject(ChatService target);

    // A provision method returns the component's binding for that type. When the binding is
    // @Singleton, repeated calls return the same object.
    RequestManager requestManager();
    NotificationHandler notificationHandler();
}

/*
 * Application.onCreate runs before any activity or service of the process is created, so the
 * injector exists before a screen or service asks for it. Components reach it by casting their
 * Application, as UserLocationService does in its own onCreate. The current-activity field is a
 * plain reference with no lifecycle of its own: it holds whatever was last passed in.
 */
package com.ralvevex.app6424;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app6424.component.DaggerInjector;
import com.ralvevex.app6424.component.Injector;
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

import io.realm.Realm;

import timber.log.Timber;

/**
 * The app process: sets up logging and Realm, builds the one injector every screen and service
 * takes its shared objects from, and keeps the activity that is currently resumed.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate has built it; getInjector hands back this one instance for the life of
     * the process.
     */
    private Injector mInjector;

    /**
     * Set by BaseActivity while it is resumed, null otherwise.
     */
    private AppCompatActivity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Planted without any build check, so every Timber call in the app logs in every build.
        Timber.plant(new Timber.DebugTree());
        // Realm needs this init with a Context before any Realm instance is opened, and it runs
        // before any screen exists.
        Realm.init(this);

        // Each module is created once here, so providers marked @Singleton yield one object per
        // injector. AppModule gets this Application, and it is what the graph hands out as
        // Application and as Context.
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .accountManagerModule(new AccountManagerModule())
                .marketingPopupConfigModule(new MarketingPopupConfigModule())
                .loginPopupConfigModule(new LoginPopupConfigModule())
                .unreadChatNotificationModule(new UnreadChatNotificationModule())
                .appConfigStorageModule(new AppConfigStorageModule())
                .menuConfigStorageModule(new MenuConfigStorageModule())
                .requestManagerModule(new RequestManagerModule())
                .restModule(new RestModule())
                .serverApiModule(new ServerApiModule())
                .sharedPreferencesModule(new SharedPreferencesModule())
                .productCartManagerModule(new ProductCartManagerModule())
                .currenciesModule(new CurrenciesModule())
                .notificationHandlerModule(new NotificationHandlerModule())
                .appIdStorageModule(new AppIdStorageModule())
                .build();
    }

    public Injector getInjector() {
        return mInjector;
    }

    /**
     * Callers must handle null, for example when only a service such as UserLocationService is
     * running.
     */
    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Takes null as well, which is how the reference is cleared.
     */
    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}

/*
 * Binds one NotificationHandler for the whole graph. It is built from the Context, account
 * manager, menu and app config storage, Gson and unread-messages config, each supplied by other
 * bindings.
 */
package com.ralvevex.app6424.component.module;

import android.content.Context;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.AppConfigStorage;
import com.ralvevex.app6424.component.MenuConfigStorage;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class NotificationHandlerModule {

    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context appContext, AccountManager accountManager,
                                                   MenuConfigStorage menuConfigStorage,
                                                   AppConfigStorage appConfigStorage, Gson gson,
                                                   UnreadMessagesConfig unreadMessagesConfig) {
        // Because the binding is @Singleton, this handler and the MenuConfigStorage it receives
        // are shared with every other consumer, so it sees the same cached menu state.
        return new NotificationHandler(appContext, accountManager, menuConfigStorage,
                appConfigStorage, gson, unreadMessagesConfig);
    }
}

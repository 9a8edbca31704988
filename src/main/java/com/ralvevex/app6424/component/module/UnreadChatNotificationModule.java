/*
 * Provides a singleton UnreadMessagesConfig by handing the injected SharedPreferences to its
 * constructor, so it works on that shared preference store.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UnreadChatNotificationModule {
    @Provides
    @Singleton
    UnreadMessagesConfig provideUnreadMessagesConfig(SharedPreferences sharedPreferences) {
        return new UnreadMessagesConfig(sharedPreferences);
    }
}

/*
 * Binds a single LoginPopupConfig for the whole graph, constructed from the SharedPreferences the
 * graph supplies and cached by the singleton scope.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.stat.LoginPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LoginPopupConfigModule {
    @Provides
    @Singleton
    LoginPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new LoginPopupConfig(sharedPreferences);
    }
}

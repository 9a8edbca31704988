/*
 * Supplies a single AppIdStorage that keeps an app id override in SharedPreferences as an int.
 * appId returns the stored id if there is one, and the fixed value 6424 otherwise. Removing the
 * stored id brings the fixed value back.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.AppIdStorage;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppIdStorageModule {

    private static final String APP_ID_PREF = "APP_ID_PREF";

    @Provides
    @Singleton
    AppIdStorage provideAppIdStorage(final SharedPreferences sharedPreferences) {
        return new AppIdStorage() {

            @Override
            public void storeGeekStoreAppId(int geekStoreAppId) {
                sharedPreferences.edit().putInt(APP_ID_PREF, geekStoreAppId).apply();
            }

            @Override
            public void removeGeekStoreAppId() {
                sharedPreferences.edit().remove(APP_ID_PREF).apply();
            }

            @Override
            public int appId() {
                int id = restoreGeekStoreAppId();
                // -1 means no id is stored, fall back to the built-in app id
                if (id == -1) {
                    id = 6424;
                }
                return id;
            }

            private int restoreGeekStoreAppId() {
                // A stored id of -1 looks the same as no id. For example, storeGeekStoreAppId(-1)
                // followed by appId() returns 6424.
                return sharedPreferences.getInt(APP_ID_PREF, -1);
            }
        };
    }
}

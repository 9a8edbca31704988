/*
 * Supplies a single AccountManager that keeps the login tokens and the signed-in user's account in
 * SharedPreferences. The tokens are stored as plain strings and the account as Gson JSON under one
 * key. The profile setters read the stored account, change fields and write the whole JSON back.
 * removeAccount deletes all three keys, resets the unread-message counter and posts an
 * UpdateMenuAdapterEvent on the default EventBus.
 */
package com.ralvevex.app6424.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.stat.UnreadMessagesConfig;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class AccountManagerModule {

    /**
     * These preference keys are the names on the device, so renaming one makes data saved under
     * the old name unreachable.
     */
    private static final String ACCESS_TOKEN_PREF = "ACCESS_TOKEN_PREF";
    private static final String REFRESH_TOKEN_PREF = "REFRESH_TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences, final UnreadMessagesConfig unreadMessagesConfig, final Gson gson) {
        return new AccountManager() {

            @Override
            public void storeToken(String accessToken, String refreshToken) {
                // Both tokens go through one editor, so they are saved together. A null value
                // removes that key, because SharedPreferences treats a null string as removal.
                sharedPreferences.edit().putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply();
            }

            @Override
            public boolean isTokenExist() {
                // Only checks that the access token key is present. It says nothing about whether
                // the token is still accepted by a server.
                return sharedPreferences.contains(ACCESS_TOKEN_PREF);
            }

            @Override
            public String restoreAccessToken() {
                // Returns null before any token is stored and after removeAccount.
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null);
            }

            @Override
            public String restoreRefreshToken() {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firstName, String lastName) {
                // Read-modify-write. The names are set only when an account is already stored;
                // otherwise restoreAccount yields null and no field changes.
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firstName);
                    account.setLastName(lastName);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phone) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phone);
                }
                storeAccount(account);
            }

            @Override
            public void storeAccount(Account account) {
                String json = gson.toJson(account);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // Gson returns null for a null string, so a missing account comes back as null
                // rather than throwing.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();

                // These steps run after the keys are removed, and apply has already updated
                // memory. A subscriber that reads the account when the event arrives finds none.
                unreadMessagesConfig.clearUnreadCounter();
                EventBus.getDefault().post(new UpdateMenuAdapterEvent());
            }
        };
    }
}

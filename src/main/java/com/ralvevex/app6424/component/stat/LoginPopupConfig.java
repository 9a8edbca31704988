package com.ralvevex.app6424.component.stat;

import android.content.SharedPreferences;

/**
 * Remembers whether the guest login popup was already shown, so it shows once per screen life.
 */
public class LoginPopupConfig {

    private static final String LOGIN_POPUP_SHOWN_PREF = "LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences mSharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isPopupAlreadyShown() {
        return mSharedPreferences.getBoolean(LOGIN_POPUP_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean isShown) {
        mSharedPreferences.edit().putBoolean(LOGIN_POPUP_SHOWN_PREF, isShown).apply();
    }
}

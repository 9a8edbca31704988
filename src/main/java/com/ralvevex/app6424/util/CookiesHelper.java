/*
 * Clears all web view cookies, persistent and session alike, so the next social login starts
 * without the last account's session; the branch picks the calls the running Android version has.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Drops the web view cookies (the social login pages keep their session there) on log out.
 */
public class CookiesHelper {

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Null callback: nothing waits for the removal to finish before flush writes the store
            // out.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            // Before Lollipop the sync manager must exist before the cookie calls, and sync() then
            // writes the cleared store out.
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }
}

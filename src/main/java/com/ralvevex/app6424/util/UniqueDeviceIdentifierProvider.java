/*
 * Returns the device's Settings.Secure ANDROID_ID string, read through the given context's content
 * resolver.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.provider.Settings;

public class UniqueDeviceIdentifierProvider {

    public static String get(Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }
}

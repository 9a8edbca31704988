// Stand-in for Fabric's com.crashlytics.android.Crashlytics (the Fabric repository is not reachable,
// and crash reporting needs its servers): logged exceptions go to the device log.
package com.crashlytics.android;

import android.util.Log;

/**
 * Crash reporting.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }
}

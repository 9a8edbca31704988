/*
 * Abstract entry point for starting push registration from an Activity; create always returns the
 * GCM implementation.
 */
package com.ralvevex.app6424.push;

import android.app.Activity;

import com.ralvevex.app6424.push.gcm.GcmPushServiceStarter;

public abstract class PushServiceStarter {

    public static PushServiceStarter create() {
        return new GcmPushServiceStarter();
    }

    public abstract void start(Activity activity);
}

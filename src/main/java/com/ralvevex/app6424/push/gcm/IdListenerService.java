package com.ralvevex.app6424.push.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

import timber.log.Timber;

public class IdListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated; registers the device again.
     */
    @Override
    public void onTokenRefresh() {
        Timber.d("onTokenRefresh");
        // Repeats the startup registration path, so the refreshed token reaches the server through
        // GcmRegistrationIntentService.
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        startService(intent);
    }
}

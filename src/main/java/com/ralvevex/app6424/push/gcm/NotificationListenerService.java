package com.ralvevex.app6424.push.gcm;

import android.os.Bundle;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

import timber.log.Timber;

public class NotificationListenerService extends GcmListenerService {

    @Inject NotificationHandler mNotificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // mNotificationHandler is set only here. onCreate runs before any message is delivered, so
        // onMessageReceived can use it.
        MainApplication application = (MainApplication) getApplication();
        application.getInjector().inject(this);
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param bundle Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Timber.d("onMessageReceived: From " + from + "Bundle = " + bundle);
        // Posts the whole data bundle; the Baidu path posts only the message string.
        mNotificationHandler.post(bundle);
    }

}

/*
 * Fetches a GCM token for the app's sender id and registers it with the server together with the
 * device's unique identifier. onHandleIntent runs on the IntentService worker thread: it starts
 * the asynchronous request in sendRegistrationToServer, then blocks on mLatch until either
 * callback counts it down, so the service does not stop while the request is in flight. onDestroy
 * unsubscribes any request that is still pending.
 */
package com.ralvevex.app6424.push.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.push.RegisterGcmDeviceModel;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

import timber.log.Timber;

public class GcmRegistrationIntentService extends IntentService {

    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();

    /**
     * Set by the injector in onCreate; it is package-visible so the member injector can assign it.
     */
    @Inject RequestManager mRequestManager;

    private Subscription mRegisterDeviceSubscription;
    /**
     * Recreated with count 1 for each intent, so every intent an instance handles waits for its
     * server reply.
     */
    private volatile CountDownLatch mLatch = new CountDownLatch(1);

    public GcmRegistrationIntentService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        MainApplication application = (MainApplication) getApplication();
        // Must run before onHandleIntent, which uses mRequestManager.
        application.getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.d("onHandleIntent");
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            String token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Timber.d("GCM SenderId: " + senderId);
            Timber.d("GCM Registration Token: " + token);
            // A fresh latch is needed for each intent, because await on a latch already counted
            // down by an earlier intent would return at once.
            mLatch = new CountDownLatch(1);
            sendRegistrationToServer(token);
            // Keep the service alive until the server request completes
            mLatch.await();
        } catch (Exception exception) {
            // Any failure, including one from the token fetch, ends up here; in that case the
            // latch is not awaited and the service moves on.
            Timber.e("Failed to complete token refresh " + exception);
        }
    }

    private void sendRegistrationToServer(String token) {
        String instanceId = UniqueDeviceIdentifierProvider.get(this);
        RegisterGcmDeviceModel model = new RegisterGcmDeviceModel(token, instanceId);
        Timber.d("sendRegistrationToServer, token " + model);
        // Kept so onDestroy can cancel it. Both callbacks count down, so either a success or an
        // error reply releases onHandleIntent.
        mRegisterDeviceSubscription = mRequestManager.registerGcmDevice(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Timber.d("registerDevice, onSuccess");
                mLatch.countDown();
            }
            @Override
            public void onError(RetrofitException exception, Integer errorCode, String message) {
                Timber.e("registerDevice, onError");
                mLatch.countDown();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
        if (mRegisterDeviceSubscription != null  && !mRegisterDeviceSubscription.isUnsubscribed()) {
            mRegisterDeviceSubscription.unsubscribe();
        }
    }
}

/*
 * onStartCommand asks MyLocationHelper for a fix with this service as listener. The location
 * callback builds the report and sends it through the injected RequestManager, and the error
 * callback stops at once. Each callback shown ends in stopSelf. onDestroy unsubscribes a send
 * still in flight, so its callbacks do not run after the service has gone.
 */
package com.ralvevex.app6424;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.DeviceLocationModel;
import com.ralvevex.app6424.model.about.Coordinates;
import com.ralvevex.app6424.util.MyLocationHelper;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

import timber.log.Timber;

/**
 * Started by the splash once location is granted: reads the device location once from the network
 * provider, reports it with the device id to the backend, and stops. Not bound.
 */
public class UserLocationService extends Service implements MyLocationHelper.MyLocationListener {

    /**
     * Package-private so UserLocationService_MembersInjector can assign it; set in onCreate.
     */
    @Inject RequestManager mRequestManager;

    /**
     * Null until a location arrives; holds only the latest send.
     */
    private Subscription mSendLocationSubscription;

    @Override
    public void onCreate() {
        // Injection follows super.onCreate and comes before onStartCommand, which is the first
        // place mRequestManager is used.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");
        // Each start requests a fix again, even while an earlier request is still pending.
        MyLocationHelper.requestMyLocation(this, this);
        // If the process is killed, the system does not recreate the service; a location is sent
        // only on the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationReceived(double latitude, double longitude) {
        Timber.d("onLocationReceived");
        DeviceLocationModel locationModel = new DeviceLocationModel(new Coordinates(latitude, longitude),
                UniqueDeviceIdentifierProvider.get(this));
        // Kept so that onDestroy can cancel the request.
        mSendLocationSubscription = mRequestManager.sendLocation(locationModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                Timber.d("sendLocation, onSuccess");
                // stopSelf with no start id stops the service even if further starts are queued.
                stopSelf();
            }

            @Override
            public void onError(RetrofitException throwable, Integer resId, String errorMessage) {
                Timber.d("sendLocation, onError " + errorMessage);
                stopSelf();
            }
        });
    }

    @Override
    public void onLocationReceivedError(String errorMessage) {
        Timber.d("onLocationReceivedError " + errorMessage);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the service is destroyed before any location arrived.
        if (mSendLocationSubscription != null) {
            mSendLocationSubscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind.
        return null;
    }
}

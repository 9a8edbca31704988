// Stand-in for RxLocationManager (ru.solodovnikov.rxlocationmanager; not served): the framework's
// LocationManager as RxJava 1 Singles.
package ru.solodovnikov.rxlocationmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Asks the system for locations.
 */
public class RxLocationManager {

    private final LocationManager mLocationManager;

    public RxLocationManager(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The provider's next location. Fails when the provider is off or the permission is missing;
     * unsubscribing stops the request. The result comes on the main thread, after subscribe has
     * returned.
     */
    public Single<Location> requestLocation(final String provider) {
        return Single.create(new Single.OnSubscribe<Location>() {
            @Override
            public void call(final SingleSubscriber<? super Location> subscriber) {
                if (!mLocationManager.isProviderEnabled(provider)) {
                    subscriber.onError(new IllegalStateException("Provider " + provider + " is disabled"));
                    return;
                }
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        mLocationManager.removeUpdates(this);
                        subscriber.onSuccess(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        mLocationManager.removeUpdates(this);
                        subscriber.onError(new IllegalStateException("Provider " + provider + " is disabled"));
                    }
                };
                try {
                    mLocationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        mLocationManager.removeUpdates(listener);
                    }
                }));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}

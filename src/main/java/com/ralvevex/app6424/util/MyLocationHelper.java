/*
 * Wraps a one-shot location lookup and reverse geocoding. requestMyLocation asks the network
 * provider once through RxLocationManager and reports either coordinates or an error message to
 * the listener. getCompleteAddressString turns a position into the lines of the first matching
 * address, each followed by a newline, and returns an empty string on any failure.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import ru.solodovnikov.rxlocationmanager.RxLocationManager;

import rx.Subscription;

import timber.log.Timber;

public class MyLocationHelper {

    /**
     * Holds only the most recent request's subscription, because each call overwrites it.
     */
    private static Subscription locationSubscription;

    public static void requestMyLocation(Context context, MyLocationListener listener) {
        final RxLocationManager rxLocationManager = new RxLocationManager(context);
        // doAfterTerminate unsubscribes this request's own subscription when this
        // request finishes, after success or error.
        final Subscription[] ownSubscription = new Subscription[1];
        // The one-element array lets the lambda read the subscription, which is assigned after
        // subscribe returns. If the stream terminates during subscribe, the slot is still null and
        // the unsubscribe is skipped.
        ownSubscription[0] = rxLocationManager.requestLocation(LocationManager.NETWORK_PROVIDER)
                .doAfterTerminate(() -> {
                    if (ownSubscription[0] != null) {
                        ownSubscription[0].unsubscribe();
                    }
                })
                .subscribe(location -> {
                    Timber.d("requestRxLocation: Location = %s", location);
                    if (location != null) {
                        listener.onLocationReceived(location.getLatitude(), location.getLongitude());
                    } else {
                        // A null location is reported to the listener as an error instead of as
                        // coordinates.
                        listener.onLocationReceivedError("Location=Null");
                    }
                }, throwable -> {
                    Timber.e("requestRxLocation: Error = %s", throwable.getMessage());
                    listener.onLocationReceivedError(throwable.getMessage());
                });
        locationSubscription = ownSubscription[0];
    }

    public static String getCompleteAddressString(Context context, LatLng position) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(position.latitude, position.longitude, 1);
            if (addresses != null) {
                // Only a null list is checked here. An empty list throws at this line, the catch
                // below handles it, and the result stays an empty string.
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                // Indices run from 0 through getMaxAddressLineIndex inclusive, so the result ends
                // with a trailing newline.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(i == returnedAddress.getMaxAddressLineIndex() ?
                            returnedAddress.getAddressLine(i) :
                            returnedAddress.getAddressLine(i));
                    strReturnedAddress.append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    public interface MyLocationListener {
        void onLocationReceived(double latitude, double longitude);

        void onLocationReceivedError(String errorMessage);
    }
}

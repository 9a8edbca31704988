/*
 * Drives a map screen: it asks for coarse and fine location permission, and once that is granted
 * it shows the screen and requests the device location through MyLocationHelper, with this
 * presenter as the listener. A denial shows a toast and leaves the screen. Location results come
 * back through onLocationReceived, which moves the map only when the view is in pick-location
 * mode, and errors reach the view as a location error. An address lookup for given coordinates
 * goes straight to MyLocationHelper, and the resulting string goes to the view.
 */
package com.ralvevex.app6424.activity.maps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevex.app6424.util.MyLocationHelper;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.google.android.gms.maps.model.LatLng;

import timber.log.Timber;

public class MapPresenter extends MapContract.Presenter implements MyLocationHelper.MyLocationListener {

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private final MapContract.View mView;
    private Context mContext;

    private PermissionHelper mPermissionHelper;

    MapPresenter(@NonNull MapContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    void attemptRequestLocation(Activity activity) {
        OnPermissionGrantedListener permissionGranted = () -> {
            Timber.d("attemptRequestLocation permission granted");
            mView.showRootView();
            requestMyLocation();
        };

        OnPermissionDeniedListener permissionDenied = () -> {
            Timber.d("attemptRequestLocation permission denied");
            mView.showPermissionToast();
            mView.goBack();
        };

        // A new helper is built on each call and kept in the field, so the permission result
        // routed through onRequestPermissionsResult reaches the callbacks of the latest request.
        mPermissionHelper = new PermissionHelper(REQUIRED_PERMISSIONS, permissionGranted,
                permissionDenied);
        mPermissionHelper.attemptRequestPermissions(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        // A result that arrives before any request was made is dropped rather than failing on a
        // null helper.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    void getAddressFromCoordinates(LatLng latLng) {
        // The lookup runs on the calling thread, and its result, whatever it is, goes to the view
        // as a success.
        String streetAddress = MyLocationHelper.getCompleteAddressString(mContext, latLng);
        mView.onGetAddressSuccess(streetAddress);
    }

    private void requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this);
    }

    /*** interface MyLocationListener ***/

    @Override
    public void onLocationReceived(double latitude, double longitude) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude);
        LatLng myLocation = new LatLng(latitude, longitude);
        // Outside pick-location mode the received position is only logged.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(myLocation, true);
        }
    }

    @Override
    public void onLocationReceivedError(String errorMessage) {
        Timber.e("onLocationReceivedError: %s", errorMessage);
        mView.showLocationError();
    }
}

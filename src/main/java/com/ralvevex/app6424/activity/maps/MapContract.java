/*
 * Declares the map screen's view–presenter split. The view, which also receives the map-ready
 * callback, shows locations, errors and addresses. The presenter handles location requests,
 * permission results and address lookups for coordinates.
 */
package com.ralvevex.app6424.activity.maps;

import android.app.Activity;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

public interface MapContract {

    interface View extends OnMapReadyCallback {
        void showCurrentLocation(LatLng location, boolean animate);

        void showLocationError();

        void showPermissionToast();

        void showRootView();

        void goBack();

        void onGetAddressSuccess(String address);

        boolean isPickLocation();
    }

    /**
     * These abstract methods are package-private, so only presenters declared in this package can
     * implement them.
     */
    abstract class Presenter extends BasePresenter {
        abstract void attemptRequestLocation(Activity activity);

        abstract void onRequestPermissionsResult(int requestCode, int[] grantResults);

        abstract void getAddressFromCoordinates(LatLng latLng);
    }
}

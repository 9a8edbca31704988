// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions (play-services-maps is
// served only in AndroidX versions that clash with the app's support libraries).
package com.google.android.gms.maps.model;

/**
 * Where and with which image GoogleMap.addMarker puts a marker.
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** The image, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}

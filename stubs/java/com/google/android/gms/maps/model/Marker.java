// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps is served
// only in AndroidX versions that clash with the app's support libraries): a marker on the map.
package com.google.android.gms.maps.model;

/**
 * A marker that GoogleMap.addMarker put on the map.
 */
public final class Marker {

    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    /** The image, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }
}

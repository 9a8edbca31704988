// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (play-services-maps is
// served only in AndroidX versions that clash with the app's support libraries): where the map looks.
package com.google.android.gms.maps.model;

/**
 * The camera's centre and zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraPosition && target.equals(((CameraPosition) other).target)
                && zoom == ((CameraPosition) other).zoom;
    }

    @Override
    public int hashCode() {
        return target.hashCode() * 31 + Float.floatToIntBits(zoom);
    }
}

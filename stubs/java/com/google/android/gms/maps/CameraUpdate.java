// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (play-services-maps is served
// only in AndroidX versions that clash with the app's support libraries): a camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * A new centre, and a new zoom level or none to keep the current one; made by
 * CameraUpdateFactory.
 */
public final class CameraUpdate {

    private final LatLng mTarget;
    private final Float mZoom;

    CameraUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(mTarget, mZoom != null ? mZoom : position.zoom);
    }
}

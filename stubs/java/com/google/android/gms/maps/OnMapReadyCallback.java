// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps is
// served only in AndroidX versions that clash with the app's support libraries).
package com.google.android.gms.maps;

/**
 * Gets the map once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

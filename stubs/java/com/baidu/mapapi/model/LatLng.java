// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): a point in
// degrees.
package com.baidu.mapapi.model;

/**
 * A latitude and longitude, in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

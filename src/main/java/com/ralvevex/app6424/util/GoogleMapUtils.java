/*
 * Builds a static-map image URL centred on a location's latitude and longitude, at a fixed zoom
 * and image size.
 */
package com.ralvevex.app6424.util;

import com.ralvevex.app6424.model.Location;

public class GoogleMapUtils {

    public static String getMapLink(Location location) {
        // A null address gives an empty marker label; spaces are removed rather than
        // percent-encoded.
        return "https://maps.googleapis.com/maps/api/staticmap?center=" +
                location.getCoordinates().getLatitude() + "," +
                location.getCoordinates().getLongitude() +
                "&zoom=10&size=600x300&markers=size:mid%7Ccolor:red%7C" +
                (location.getAddress() == null ? "" : location.getAddress().replace(" ", ""));
    }
}

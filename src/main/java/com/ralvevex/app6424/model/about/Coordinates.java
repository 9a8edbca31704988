/*
 * Gson fills both fields from the latitude and longitude keys through the no-argument constructor,
 * and a missing key leaves its value at 0.0. The two-argument constructor and the setters build or
 * change a point in code.
 */
package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Latitude and longitude of a place. Serializable because Location parcels it with
 * writeSerializable.
 */
public class Coordinates implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("latitude")
    private double mLatitude;

    @SerializedName("longitude")
    private double mLongitude;

    public Coordinates() {
    }

    public Coordinates(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    @Override
    public String toString() {
        // For logs: latitude 1.5 and longitude 2.0 give "Coordinates, latitude<1.5>,
        // longitude<2.0>".
        return Coordinates.class.getSimpleName() + ", latitude<" + mLatitude + ">, longitude<"
                + mLongitude + ">";
    }
}

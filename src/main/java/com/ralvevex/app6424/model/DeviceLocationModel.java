/*
 * Request body pairing device coordinates with its unique identifier, which Gson writes under the
 * coordinates and uniqueDeviceIdentifier keys.
 */
package com.ralvevex.app6424.model;

import com.ralvevex.app6424.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

public class DeviceLocationModel {
    @SerializedName("coordinates")
    Coordinates mCoordinates;
    @SerializedName("uniqueDeviceIdentifier")
    String mUniqueDeviceIdentifier;

    public DeviceLocationModel(Coordinates coordinates, String deviceId) {
        mCoordinates = coordinates;
        mUniqueDeviceIdentifier = deviceId;
    }
}

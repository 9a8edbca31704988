/*
 * Immutable request body naming the device to unregister by its identifier; the inherited
 * ApplicationType 0 goes with it, as in the GCM registration body.
 */
package com.ralvevex.app6424.model.push;

import com.google.gson.annotations.SerializedName;

public class UnregisterDeviceModel extends AndroidDeviceType {

    @SerializedName(value = "UniqueDeviceIdentifier") private final String mUniqueDeviceIdentifier;

    public UnregisterDeviceModel(String uniqueDeviceIdentifier) {
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        return UnregisterDeviceModel.class.getSimpleName() + ", uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}

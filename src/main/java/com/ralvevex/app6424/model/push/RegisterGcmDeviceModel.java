/*
 * Immutable request body registering a device's GCM token and identifier; extending
 * AndroidDeviceType adds ApplicationType 0 to the JSON.
 */
package com.ralvevex.app6424.model.push;

import com.google.gson.annotations.SerializedName;

public class RegisterGcmDeviceModel extends AndroidDeviceType {

    /**
     * Sent under the plain key Token.
     */
    @SerializedName(value = "Token") private final String mGcmToken;
    @SerializedName(value = "UniqueDeviceIdentifier") private final String mUniqueDeviceIdentifier;

    public RegisterGcmDeviceModel(String gcmToken, String uniqueDeviceIdentifier) {
        mGcmToken = gcmToken;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        return RegisterGcmDeviceModel.class.getSimpleName() + ", gcmToken<" + mGcmToken + ">, uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}

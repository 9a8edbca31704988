/*
 * Immutable request body registering a device for Baidu push with user id, channel id and device
 * identifier. Unlike the GCM and unregister bodies it does not extend AndroidDeviceType, so its
 * JSON has no ApplicationType.
 */
package com.ralvevex.app6424.model.push;

import com.google.gson.annotations.SerializedName;

public class RegisterBaiduDeviceModel {

    @SerializedName(value = "ChannelId") private final String mChannelId;
    @SerializedName(value = "UserId") private final String mUserId;
    @SerializedName(value = "UniqueDeviceIdentifier") private final String mUniqueDeviceIdentifier;

    /**
     * Takes userId, then channelId, then the identifier, which differs from the field order.
     */
    public RegisterBaiduDeviceModel(String userId, String channelId, String uniqueDeviceIdentifier) {
        mUserId = userId;
        mChannelId = channelId;
        mUniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }

    @Override
    public String toString() {
        return RegisterBaiduDeviceModel.class.getSimpleName() + ", userId<" + mUserId + ">, channelId<" + mChannelId + ">, " +
                "uniqueDeviceIdentifier<" + mUniqueDeviceIdentifier + ">";
    }
}

/*
 * Request body pairing an app id with an email address.
 */
package com.ralvevex.app6424.model.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName(value = "email") private String mEmail;
    @SerializedName(value = "appId") private int mAppId;

    /**
     * Takes appId first and email second, the reverse of the field order.
     */
    public static ForgetPasswordRequest create(int appId, String email) {
        ForgetPasswordRequest response = new ForgetPasswordRequest();
        response.mEmail = email;
        response.mAppId = appId;
        return response;
    }
}

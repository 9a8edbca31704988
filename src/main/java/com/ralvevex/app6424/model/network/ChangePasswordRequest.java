/*
 * Request body with old and new password, built through create, which fills both fields on a new
 * instance.
 */
package com.ralvevex.app6424.model.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName(value = "oldPassword") private String mOldPassword;
    @SerializedName(value = "newPassword") private String mNewPassword;

    /**
     * Arguments are stored as given; a null one is left out of the JSON under Gson's default of
     * skipping nulls.
     */
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest response = new ChangePasswordRequest();
        response.mOldPassword = oldPassword;
        response.mNewPassword = newPassword;
        return response;
    }
}

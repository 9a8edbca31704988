/*
 * Gson target for a token response, holding the access token and refresh token read from
 * snake_case keys; it has no setters.
 */
package com.ralvevex.app6424.model.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName(value = "access_token") private String mAccessToken;

    @SerializedName(value = "refresh_token") private String mRefreshToken;

    public String accessToken() {
        return mAccessToken;
    }

    public String refreshToken() {
        return mRefreshToken;
    }
    
    /**
     * Reports the access token only; the refresh token is left out.
     */
    @Override
    public String toString() {
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + mAccessToken + ">";
    }
}

/*
 * Request body for refreshToken; Gson writes the token under the key token.
 */
package com.ralvevex.app6424.component.network;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBody {

    @SerializedName("token")
    String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}

/*
 * Wraps one address so it serializes as a JSON object with a single email key.
 */
package com.ralvevex.app6424.model.network;

import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName(value = "email") private String mEmail;

    public Email(String email) {
        mEmail = email;
    }
}

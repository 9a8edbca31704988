package com.ralvevex.app6424.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that updates the contact details of the signed-in user. Fields left null are not
 * sent and stay unchanged on the server.
 */
public class ClientContactInfo {

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("email")
    private String mEmail;

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public String toString() {
        return ClientContactInfo.class.getSimpleName() + ", firstName<" + mFirstName
                + ">, lastName<" + mLastName + ">, phoneNumber<" + mPhoneNumber + ">, email<"
                + mEmail + ">";
    }
}

/*
 * Wraps a single phone number string read from the JSON key phoneNumber, with a toString that
 * shows it in angle brackets.
 */
package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {
    
    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }

}

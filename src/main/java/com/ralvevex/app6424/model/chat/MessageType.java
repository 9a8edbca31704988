/*
 * The two message kinds, whose Gson codes and int values match: "0" and 0 are SIMPLE, "1" and 1
 * are LOCATION.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MessageType {
    @SerializedName("0") SIMPLE(0),
    @SerializedName("1") LOCATION(1);

    private final int mValue;

    /**
     * Any value other than 0 or 1 throws IllegalArgumentException.
     */
    public static MessageType fromValue(int value) {
        switch (value) {
            case 0:
                return SIMPLE;
            case 1:
                return LOCATION;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }

    MessageType(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}

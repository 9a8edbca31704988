/*
 * Delivery states whose Gson code and int value differ: SENT is read from "0" but status() returns
 * 1, and SEEN is read from "1" with status 2.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MessageStatus {
    NOT_SENT(-1),
    @SerializedName("0") SENT(1),
    @SerializedName("1") SEEN(2);

    private final int mStatus;

    /**
     * Works on status() values, not wire codes: fromValue(0) throws IllegalArgumentException, and
     * fromValue(-1) gives NOT_SENT.
     */
    public static MessageStatus fromValue(int value) {
        switch (value) {
            case -1:
                return NOT_SENT;
            case 1:
                return SENT;
            case 2:
                return SEEN;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }

    MessageStatus(int status) {
        mStatus = status;
    }

    public int status() {
        return mStatus;
    }
}

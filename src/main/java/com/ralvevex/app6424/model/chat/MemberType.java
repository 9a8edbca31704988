/*
 * Member roles whose Gson wire form is the string code in SerializedName, while value() and
 * fromValue map the same numbers as ints.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {
    @SerializedName("0") ADMIN(0),
    @SerializedName("1") CLIENT(1),
    @SerializedName("2") SUPER_ADMIN(2);

    private final int mValue;

    /**
     * Reverses value(): 0, 1 and 2 map to the three roles, and any other int, e.g. 3, throws
     * IllegalArgumentException.
     */
    public static MemberType fromValue(int value) {
        switch (value) {
            case 0:
                return ADMIN;
            case 1:
                return CLIENT;
            case 2:
                return SUPER_ADMIN;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }

    MemberType(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }
}

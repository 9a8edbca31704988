/*
 * Popup trigger places read from JSON; for every constant, the SerializedName string, the ordinal
 * and the type() value are the same number, 0 through 6.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

public enum TriggerType {

    @SerializedName("0")
    ANY(0),
    @SerializedName("1")
    FEED(1),
    @SerializedName("2")
    SHOP(2),
    @SerializedName("3")
    BOOKING(3),
    @SerializedName("4")
    EVENTS(4),
    @SerializedName("5")
    ABOUT_US(5),
    @SerializedName("6")
    PROFILE(6);

    private final int mType;

    TriggerType(int type) {
        mType = type;
    }

    public int type() {
        return mType;
    }

}

/*
 * Base that adds ApplicationType 0 to each subclass's JSON, since every subclass constructor runs
 * this one.
 */
package com.ralvevex.app6424.model.push;

import com.google.gson.annotations.SerializedName;

class AndroidDeviceType {

    private static final int APP_TYPE_ANDROID = 0;

    @SerializedName(value = "ApplicationType") private final int mApplicationType;

    AndroidDeviceType() {
        mApplicationType = APP_TYPE_ANDROID;
    }
}

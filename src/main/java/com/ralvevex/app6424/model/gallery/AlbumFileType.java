/*
 * Kinds of album file, each tied to one integer code that serves both as its JSON value and as the
 * result of getType.
 */
package com.ralvevex.app6424.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum AlbumFileType implements Serializable {
    /**
     * Gson matches the JSON value against these names, so 0 or "0" reads as IMAGE, and IMAGE is
     * written as "0".
     */
    @SerializedName(value = "0")
    IMAGE(0),
    @SerializedName(value = "1")
    VIDEO(1),
    @SerializedName(value = "2")
    SOUND(2),
    @SerializedName(value = "3")
    CERTIFICATE(3),
    @SerializedName(value = "4")
    FILE(4),
    @SerializedName(value = "5")
    SCRIPT(5),
    @SerializedName(value = "6")
    URL(6);

    private final int mType;

    AlbumFileType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}

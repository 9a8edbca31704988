/*
 * One emoji choice: its variant number and image URL come from JSON, and an animated flag is kept
 * beside them for display.
 */
package com.ralvevex.app6424.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmojiVariantsModel implements Serializable {

    @SerializedName("variant")
    private int variant;

    @SerializedName("emojiUrl")
    private String url;

    private boolean mIsAnimated = false;

    public boolean isAnimated() {
        return mIsAnimated;
    }

    public void setAnimated(boolean mIsAnimated) {
        this.mIsAnimated = mIsAnimated;
    }

    public int getVariant() {
        return variant;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Gson fills this read-only model from the id, title, image and isVisible keys. It has no setters,
 * so its values come only from deserialization.
 */
package com.ralvevex.app6424.model.booking;

import com.google.gson.annotations.SerializedName;

/**
 * A booking category; hidden categories are left out of the list.
 */
public class BookingCategory {

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("image")
    private String mImage;

    /**
     * A missing isVisible key leaves this false, so such a category counts as hidden.
     */
    @SerializedName("isVisible")
    private boolean mIsVisible;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public String toString() {
        return BookingCategory.class.getSimpleName() + ", id<" + mId + ">, title<" + mTitle
                + ">, image<" + mImage + ">, isVisible<" + mIsVisible + ">";
    }
}

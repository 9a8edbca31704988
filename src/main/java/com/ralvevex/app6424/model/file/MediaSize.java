/*
 * A mutable width and height pair that can be read from JSON and passed as Serializable, as
 * Parcelable or as a copy. isValid needs both sides to be positive, and aspectRatio falls back to
 * 16:9 when they are not, so callers always get a finite ratio.
 */
package com.ralvevex.app6424.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable, Cloneable, Parcelable {

    /**
     * About 1.778; the float literal keeps the division out of integer math, which would give 1.
     */
    private static final float DEFAULT_ASPECT_RATIO = 16f / 9;

    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;

    public MediaSize() {
    }

    /**
     * Builds a new instance and copies both ints instead of calling super.clone, so no
     * CloneNotSupportedException can arise.
     */
    @Override
    public Object clone() {
        MediaSize clonedInstance = new MediaSize();
        clonedInstance.mWidth = mWidth;
        clonedInstance.mHeight = mHeight;
        return clonedInstance;
    }

    /**
     * Copy constructor; a null argument throws NullPointerException.
     */
    public MediaSize(MediaSize mediaSize) {
        mWidth = mediaSize.mWidth;
        mHeight = mediaSize.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Zero or negative sizes count as unknown, and aspectRatio then falls back to the default.
     */
    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    /**
     * Example: 1920 by 1080 gives 1920 / 1080f, about 1.778; a height of 0 fails isValid and
     * returns the default instead of Infinity or NaN.
     */
    public float aspectRatio() {
        if (isValid())
            return mWidth / (float) mHeight;
        return DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        return MediaSize.class.getSimpleName() +
                "width<" + mWidth + ">, " +
                "height<" + mHeight + ">";
    }

    // Parcelable

    public static final Creator<MediaSize> CREATOR = new Creator<MediaSize>() {
        @Override
        public MediaSize createFromParcel(Parcel in) {
            return new MediaSize(in);
        }

        @Override
        public MediaSize[] newArray(int size) {
            return new MediaSize[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
    }

    /**
     * Reads width, then height, in the order writeToParcel wrote them.
     */
    protected MediaSize(Parcel in) {
        mWidth = in.readInt();
        mHeight = in.readInt();
    }
}

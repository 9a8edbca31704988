/*
 * The server's record of an uploaded file: stored file name, thumbnail and display name, filled by
 * Gson and passed between components as a Parcelable. With no setters, the values come only from
 * JSON or a Parcel.
 */
package com.ralvevex.app6424.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel implements Parcelable {

    /**
     * Leaves all three strings null; Gson can use this no-argument constructor to build instances.
     */
    public UploadedFileModel() {
    }

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("displayName")
    private String mDisplayName;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public String displayName() {
        return mDisplayName;
    }

    // Parcelable

    public static final Creator<UploadedFileModel> CREATOR = new Creator<UploadedFileModel>() {
        @Override
        public UploadedFileModel createFromParcel(Parcel in) {
            return new UploadedFileModel(in);
        }

        @Override
        public UploadedFileModel[] newArray(int size) {
            return new UploadedFileModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing field comes back as null after the round trip.
        dest.writeString(mFileName);
        dest.writeString(mThumbnail);
        dest.writeString(mDisplayName);
    }

    /**
     * Reads in the order writeToParcel wrote: file name, thumbnail, display name.
     */
    protected UploadedFileModel(Parcel in) {
        mFileName = in.readString();
        mThumbnail = in.readString();
        mDisplayName = in.readString();
    }
}

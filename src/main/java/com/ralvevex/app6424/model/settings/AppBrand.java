/*
 * Holds the branding names read from JSON and resolves the image and watermark names into local
 * paths through ExternalFilePathUtils.getFileUri, passing the Context on to it.
 */
package com.ralvevex.app6424.model.settings;

import android.content.Context;

import com.ralvevex.app6424.util.ExternalFilePathUtils;
import com.google.gson.annotations.SerializedName;

public class AppBrand {

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("imageWatermarkName")
    private String mWatermark;

    public String imageName() {
        return mImageName;
    }

    /**
     * Builds the path on each call from the current image name; nothing is cached.
     */
    public String localImagePath(Context context) {
        return ExternalFilePathUtils.getFileUri(context, imageName());
    }

    public String watermark() {
        return mWatermark;
    }

    /**
     * Resolves the watermark name the same way localImagePath resolves the image name.
     */
    public String localWatermark(Context context) {
        return ExternalFilePathUtils.getFileUri(context, watermark());
    }

    @Override
    public String toString() {
        return AppBrand.class.getSimpleName() + ", name<" + mName + ">, imageName<" + mImageName + ">, watermark<" + mWatermark + ">";
    }

}

/*
 * An attachment that also carries crop points, copied from a float array into a list of boxed
 * Floats at construction.
 */
package com.ralvevex.app6424.model.file;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImageCropAttachmentModel extends AttachmentModel {

    private List<Float> mPoints;

    /**
     * points must not be null; an empty array gives an empty list.
     */
    public ImageCropAttachmentModel(Uri fileUri, int type, float[] points) {
        super(fileUri, type);
        mPoints = new ArrayList<>();
        for (float point : points) {
            mPoints.add(point);
        }
    }

    public List<Float> getPoints() {
    	return mPoints;
	}
}

// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps
// is served only in AndroidX versions that clash with the app's support libraries): a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * The image a marker is drawn with; made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}

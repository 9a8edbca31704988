// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): a marker
// image, as a drawable resource that the MapView draws.
package com.baidu.mapapi.map;

/**
 * The image a marker is drawn with; made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}

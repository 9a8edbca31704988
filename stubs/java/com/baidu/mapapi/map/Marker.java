// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): a marker
// on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker that BaiduMap.addOverlay put on the map.
 */
public final class Marker extends Overlay {

    final BitmapDescriptor mIcon;
    final float mAnchorX;
    final float mAnchorY;
    private final LatLng mPosition;

    Marker(BaiduMap map, BitmapDescriptor icon, LatLng position, float anchorX, float anchorY) {
        super(map);
        mIcon = icon;
        mPosition = position;
        mAnchorX = anchorX;
        mAnchorY = anchorY;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}

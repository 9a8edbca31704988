// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): a marker
// to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where and with which image a marker goes; the anchor is the point of the image, as fractions of
 * its width and height, that sits on the position (by default its bottom centre).
 */
public final class MarkerOptions extends OverlayOptions {

    private BitmapDescriptor mIcon;
    private LatLng mPosition;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1f;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        return new Marker(map, mIcon, mPosition, mAnchorX, mAnchorY);
    }
}

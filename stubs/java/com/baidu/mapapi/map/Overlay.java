// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): something
// put on the map.
package com.baidu.mapapi.map;

/**
 * An overlay on a BaiduMap, until it is removed.
 */
public abstract class Overlay {

    final BaiduMap mMap;

    Overlay(BaiduMap map) {
        mMap = map;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}

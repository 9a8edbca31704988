// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): what
// BaiduMap.addOverlay puts on the map.
package com.baidu.mapapi.map;

/**
 * Describes an overlay to add.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}

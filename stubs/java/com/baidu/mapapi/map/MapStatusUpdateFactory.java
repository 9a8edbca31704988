// Stand-in for the Baidu map SDK (not served, and its map is native code for devices).
package com.baidu.mapapi.map;

/**
 * Makes map moves.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}

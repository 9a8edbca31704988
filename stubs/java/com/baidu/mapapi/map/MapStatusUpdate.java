// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): a move of
// the map.
package com.baidu.mapapi.map;

/**
 * The status the map moves to; made by MapStatusUpdateFactory.
 */
public final class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}

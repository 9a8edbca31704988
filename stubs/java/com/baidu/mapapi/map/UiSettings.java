// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): the map's
// controls.
package com.baidu.mapapi.map;

/**
 * Which controls the map shows.
 */
public final class UiSettings {

    private boolean mCompassEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }
}

// Stand-in for the Baidu map SDK (not served, and its map is native code for devices): the SDK's
// start-up call. The stand-in needs no setting up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Sets up the map SDK before a MapView is inflated.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}

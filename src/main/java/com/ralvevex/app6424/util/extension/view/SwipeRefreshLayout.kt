/*
 * Turns off the refresh indicator, then clears the layout's drawing cache and animation.
 */
package com.ralvevex.app6424.util.extension.view

import android.support.v4.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.destroy() {
    isRefreshing = false
    destroyDrawingCache()
    clearAnimation()
}

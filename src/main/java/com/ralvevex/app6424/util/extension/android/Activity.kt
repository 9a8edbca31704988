/*
 * Activity helpers: a by-view(id) delegate and the full screen width in pixels.
 */
package com.ralvevex.app6424.util.extension.android

import android.app.Activity
import android.graphics.Point
import android.support.annotation.IdRes
import android.view.View
import com.ralvevex.app6424.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> Activity.view(@IdRes id: Int): ReadOnlyProperty<Activity, T> = ViewFinderDelegate(id)

/**
 * Method to get screen width.
 */
fun Activity.displayWidth(): Int {
    val display = windowManager.defaultDisplay
    val size = Point()
    // Unlike getSize, getRealSize includes system decoration areas such as the navigation bar.
    display.getRealSize(size)
    return size.x
}

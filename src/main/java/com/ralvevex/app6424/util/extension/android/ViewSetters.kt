package com.ralvevex.app6424.util.extension.android

import android.support.annotation.ColorRes
import android.view.View
import android.widget.TextView

/**
 * Function forms of the write-only properties in View.kt and TextView.kt. They live in their own
 * file because those properties' setters already take these JVM names there.
 */

/**
 * Shows the view, or hides it with GONE.
 */
fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

/**
 * A null value hides the view, as false does.
 */
@JvmName("setVisibleOrHide")
fun View.setVisible(visible: Boolean?) {
    isVisible = visible == true
}

/**
 * Plain-function form of View.setVisible, for callers that pass the view first.
 */
@JvmName("setViewVisible")
fun setVisible(view: View, visible: Boolean) {
    view.isVisible = visible
}

fun View.isVisible(): Boolean = isVisible

fun View.setBackgroundColorRes(@ColorRes colorId: Int) {
    backgroundColorRes = colorId
}

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    textColorRes = colorId
}

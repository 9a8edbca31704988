/*
 * View helpers: a child-view delegate, a visibility flag, a write-only setter for a background
 * color resource, and background shape tinting through ColorFilterHelper.
 */
package com.ralvevex.app6424.util.extension.android

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> View.view(@IdRes id: Int): ReadOnlyProperty<View, T> = ViewFinderDelegate(id)

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // false maps to GONE rather than INVISIBLE, so the view also stops taking layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

var View.backgroundColorRes: Int
    /**
     * The getter is hidden and throws; only assignment works, and it resolves the resource through
     * the view's context.
     */
    @Deprecated("Can't get textColorRes", level = DeprecationLevel.HIDDEN)
    get() = throw IllegalAccessException("Can't get textColorRes")
    @SuppressWarnings("ResourceType")
    set(@ColorRes colorId) { setBackgroundColor(ContextCompat.getColor(context, colorId)) }

fun View.colorifyBackgroundShape(@ColorInt color: Int) = ColorFilterHelper.colorifyBackgroundShape(this, color)

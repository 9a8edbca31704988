/*
 * Write-only property that sets a TextView's text color from a color resource id; its getter is
 * hidden and throws.
 */
package com.ralvevex.app6424.util.extension.android

import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.widget.TextView

var TextView.textColorRes: Int
    @Deprecated("Can't get textColorRes", level = DeprecationLevel.HIDDEN)
    get() = throw IllegalAccessException("Can't get textColorRes")
    @SuppressWarnings("ResourceType")
    set(@ColorRes colorId) { setTextColor(ContextCompat.getColor(context, colorId)) }

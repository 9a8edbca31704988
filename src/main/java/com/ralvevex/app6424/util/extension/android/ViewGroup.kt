/*
 * Inflates a layout with this group's layout params and leaves attaching the view to the caller.
 */
package com.ralvevex.app6424.util.extension.android

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)

/*
 * Lets a Dialog declare child views as `by view(id)` properties, which are looked up through its
 * findViewById on each read.
 */
package com.ralvevex.app6424.util.extension.android

import android.app.Dialog
import android.support.annotation.IdRes
import android.view.View
import com.ralvevex.app6424.util.extension.ViewFinderDelegate
import kotlin.properties.ReadOnlyProperty

fun <T : View> Dialog.view(@IdRes id: Int): ReadOnlyProperty<Dialog, T> = ViewFinderDelegate(id)

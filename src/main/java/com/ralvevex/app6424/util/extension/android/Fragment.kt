/*
 * Fragment helpers: view delegates looked up in the fragment's root view, and toasts shown in the
 * fragment's context.
 */
package com.ralvevex.app6424.util.extension.android

import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.View
import com.ralvevex.app6424.util.extension.ViewFinderDelegate
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showToast
import kotlin.properties.ReadOnlyProperty

/**
 * Reading the property before the fragment's view exists throws, because the delegate uses view!!.
 */
fun <T : View> Fragment.view(@IdRes id: Int): ReadOnlyProperty<Fragment, T> = ViewFinderDelegate(id)

/**
 * The same delegate, with the fragment passed in: `by view(this, id)`.
 */
@JvmName("viewOf")
fun <T : View> view(fragment: Fragment, @IdRes id: Int): ReadOnlyProperty<Fragment, T> = fragment.view(id)

fun Fragment.showSuccessToast(@StringRes messageId: Int) {
    // context!! throws if the fragment is not attached.
    showToast(context!!, messageId, ToastType.SUCCESS)
}

fun Fragment.showInfoToast(message: String) {
    showToast(context!!, message, ToastType.INFO)
}

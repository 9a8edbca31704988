/*
 * Shows Toasty toasts styled by a ToastType, resolving string resource ids to text before display.
 * Error calls prefer an explicit message, then a resource id, then a default error string.
 */
package com.ralvevex.app6424.util.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

import com.ralvevex.app6424.R

import es.dmoral.toasty.Toasty

@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    // Only the two standard Toast lengths are accepted; any other value throws before anything is
    // shown.
    if (length != Toast.LENGTH_LONG && length != Toast.LENGTH_SHORT) {
        throw IllegalArgumentException("Toast length not support")
    }

    when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    }
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) {
    val message = context.getString(messageId)
    showToast(context, message, toastType, length)
}

@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
    // A null or empty errorMsg falls through, so errorId, or the default string when errorId is
    // null, is used instead.
    if (!errorMsg.isNullOrEmpty()) {
        showToast(context, errorMsg!!, ToastType.ERROR)
    } else {
        showToast(context, errorId ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR, ToastType.ERROR)
    }
}

package com.ralvevex.app6424.util.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * Receiver forms of the helpers in ShowToastHelper.kt, for callers that write
 * `context.showToast(...)`. They live in their own file because the JVM signatures match.
 */

@JvmOverloads
fun Context.showToast(@StringRes messageId: Int, toastType: ToastType, length: Int = Toast.LENGTH_SHORT) =
        showToast(this, messageId, toastType, length)

@JvmOverloads
fun Context.showErrorToast(errorId: Int? = null, errorMsg: String? = null) =
        showErrorToast(this, errorId, errorMsg)

/*
 * Error callback shared by profile views, taking a string resource or a message.
 */
package com.ralvevex.app6424.fragment.profile

import android.support.annotation.StringRes

interface BaseProfileView {
    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}

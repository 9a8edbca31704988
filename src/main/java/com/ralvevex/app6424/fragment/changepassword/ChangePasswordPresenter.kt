/*
 * Sends a change-password request through the RequestManager taken from the MenuController and
 * reports the result to the view. The subscription is passed to addSubscription so the base
 * presenter holds it. A success calls onPasswordChanged, and an error passes its id and message
 * unchanged to onRequestError.
 */
package com.ralvevex.app6424.fragment.changepassword

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import okhttp3.ResponseBody
import timber.log.Timber

class ChangePasswordPresenter(private val view: ChangePasswordContract.View,
                              menuController: MenuController) : ChangePasswordContract.Presenter() {

	private val requestManager: RequestManager = menuController.requestManager

	override fun requestChangePassword(currentPassword: String, newPassword: String) {
		addSubscription(requestManager.changePassword(currentPassword, newPassword, object : ResponseSubscriber<ResponseBody>() {
			// The response body is never read; a successful response on its own is the signal.
			override fun onSuccess(response: ResponseBody) {
				Timber.d("changePassword, onSuccess")
				view.onPasswordChanged()
			}

			override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {
				Timber.e("changePassword, onError")
				view.onRequestError(errorId, errorMsg)
			}
		}))
	}

	companion object {
		private val TAG = ChangePasswordPresenter::class.java.simpleName
	}
}

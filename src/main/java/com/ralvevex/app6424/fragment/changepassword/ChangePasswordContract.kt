/*
 * Defines the change-password contract: the presenter takes the current and new passwords, and the
 * view gets either a success callback or a nullable error id and message.
 */
package com.ralvevex.app6424.fragment.changepassword

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled

interface ChangePasswordContract {

	abstract class Presenter : BasePresenter() {

		abstract fun requestChangePassword(currentPassword: String, newPassword: String)
	}

	interface View : OnDrawerOptionEnabled {

		fun onPasswordChanged()

		fun onRequestError(errorId: Int?, errorMsg: String?)
    }
}

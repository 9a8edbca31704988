/*
 * Pairs a login presenter with its view: the presenter takes login and login-type requests, and
 * the view gets each outcome through a success or an error callback.
 */
package com.ralvevex.app6424.fragment.account.login

import android.support.annotation.StringRes
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.network.LoginTypeModel

interface LoginContract {
    
    abstract class Presenter : BasePresenter() {
        
        abstract fun requestLogin(email: String, password: String)

        abstract fun requestLoginTypes()
    }
    
    interface View {

        fun onLoginSuccess()

        /**
         * Either the string resource id or the raw message may be null.
         */
        fun onLoginError(@StringRes errorId: Int?, errorMsg: String?)

        fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>)

        fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?)
    }
}

/*
 * Pairs the login dialog's view callbacks with its presenter operations. The presenter starts
 * login, registration, password reset and login-type requests, and each ends in a success or error
 * callback on the view. Errors carry a title string resource and a message.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app6424.model.network.LoginTypeModel;

import java.util.List;

interface LoginDialogContact {

    interface View extends OnLoginCompletedListener {

        /**
         * Receives failures from login and registration, and also from the account fetch and save
         * steps that follow them.
         */
        void onLoginError(@StringRes Integer errorTitleResId, String error);

        void onLoginSuccess();

        void onForgotRequestError(Integer errorTitleResId, String error);

        void onForgotRequestSuccess();

        void onGetLoginTypesSuccess(List<LoginTypeModel> items);

        void onGetLoginTypesError(@StringRes Integer titleResId, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestLogin(String email, String password);

        abstract void registerUser(String email, String password, String confirmPassword);

        abstract void requestForgotPassword(String email);

        abstract void requestLoginTypes();
    }
}

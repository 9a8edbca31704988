/*
 * Pairs a presenter that requests a password reset for an email with view callbacks reporting
 * success or an error.
 */
package com.ralvevex.app6424.fragment.account.forgotpassword;

import com.ralvevex.app6424.base.fragment.BasePresenter;

interface ForgotPasswordContract {

    abstract class Presenter extends BasePresenter {
        abstract void requestForgotPassword(String email);
    }

    interface View {
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer code, String message);
    }
}

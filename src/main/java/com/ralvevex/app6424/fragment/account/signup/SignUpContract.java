/*
 * Pairs a sign-up presenter, which registers a user from credentials and a device identifier, with
 * a view told of success or error.
 */
package com.ralvevex.app6424.fragment.account.signup;

import com.ralvevex.app6424.base.fragment.BasePresenter;

interface SignUpContract {
    interface View {

        void onRegisterSuccess();

        void onRegisterError(Integer errorMessageId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String username, String password, String deviceIdentifier);
    }
}

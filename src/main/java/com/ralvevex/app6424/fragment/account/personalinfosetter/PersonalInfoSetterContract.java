/*
 * Defines how the personal-info dialog and its presenter talk to each other. The view reports
 * which contact blocks are shown and enabled, and it shows field errors. The presenter takes the
 * entered values through a single submit call.
 */
package com.ralvevex.app6424.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;

interface PersonalInfoSetterContract {

    interface View {
        void closeDialog();
        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();

        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();

        boolean isContactInfoEnabled();

        void onChangeContactInfoSuccess();

        void showErrorMessage(@StringRes Integer messageResId, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
    }
}

/*
 * Pairs a presenter that updates first name, last name and phone number with a view that shows
 * either success or an error toast.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;

interface UserNamePhoneContract {

    interface View {
        void showErrorToast(@StringRes Integer errorMessageId, String message);

        void onChangeContactInfoSuccess();
    }

    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber);
    }
}

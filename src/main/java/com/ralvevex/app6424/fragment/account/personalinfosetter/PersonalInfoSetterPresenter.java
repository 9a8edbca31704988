/*
 * Validates the contact details entered in the dialog and, if they pass, sends them to the server
 * and stores them in the local account. Only fields whose blocks the view reports as visible are
 * checked and put in the request, and the same visibility checks decide which account values are
 * written after success. Validation stops at the first failing field, so only one error shows at a
 * time. The network call is registered through the base presenter's addSubscription, and its
 * result goes back to the view.
 */
package com.ralvevex.app6424.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.account.ClientContactInfo;
import com.ralvevex.app6424.util.validation.ValidationUtils;

import okhttp3.ResponseBody;

import timber.log.Timber;

class PersonalInfoSetterPresenter extends PersonalInfoSetterContract.Presenter {

    private final PersonalInfoSetterContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Each attemptSetInfo call overwrites these values, and the validators read them from here
     * rather than from parameters.
     */
    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;
    private String mEmail;

    PersonalInfoSetterPresenter(final PersonalInfoSetterContract.View view, final MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(final String firstName, final String lastName, final String phoneNumber, final String email) {
        Timber.d("attemptSetInfo");
        // These fields hold the latest submitted values; the request copies them when it is sent,
        // so the stored account matches what was sent.
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;

        // If the view reports any block disabled, nothing is validated or sent and the dialog
        // simply closes.
        if (mView.isContactInfoEnabled()) {
            ClientContactInfo contactInfo = new ClientContactInfo();

            if (mView.isUserNameVisible()) {
                // The check short-circuits, so an empty first name returns before the last name is
                // checked, and only the first-name error shows.
                if (!isFirstNameValid() || !isLastNameValid()) {
                    return;
                }

                contactInfo.setFirstName(mFirstName);
                contactInfo.setLastName(mLastName);
            }

            // Checks run in the order name, phone, email. For example, an empty first name plus a
            // bad email shows only the first-name error, and the email error appears on the next
            // submit.
            if (mView.isPhoneVisible()) {
                if (!isPhoneValid()) {
                    return;
                }

                contactInfo.setPhoneNumber(mPhoneNumber);
            }

            if (mView.isEmailVisible()) {
                if (!isEmailValid()) {
                    return;
                }

                contactInfo.setEmail(mEmail);
            }

            // This line is reached only when every visible field passed. Fields of hidden blocks
            // stay unset in contactInfo.
            requestChangeContactInfo(contactInfo);
        } else {
            mView.closeDialog();
        }
    }

    private void requestChangeContactInfo(final ClientContactInfo contactInfo) {
        Timber.d("requestChangeContactInfo");
        final String firstName = mFirstName;
        final String lastName = mLastName;
        final String phoneNumber = mPhoneNumber;
        final String email = mEmail;
        addSubscription(mRequestManager.changeContactInfo(contactInfo, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody body) {
                Timber.d("requestChangeContactInfo, onSuccess");
                // The view is told first, which closes the dialog. The account is updated
                // afterwards, using the values captured when the request started.
                mView.onChangeContactInfoSuccess();

                if (mView.isUserNameVisible()) {
                    mAccountManager.setAccountUserName(firstName, lastName);
                }

                if (mView.isPhoneVisible()) {
                    mAccountManager.setAccountPhoneNumber(phoneNumber);
                }

                if (mView.isEmailVisible()) {
                    mAccountManager.setAccountEmail(email);
                }
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer messageResId, String message) {
                Timber.e("requestChangeContactInfo, onError");
                mView.showErrorMessage(messageResId, message);
            }
        }));
    }

    private boolean isFirstNameValid() {
        // Only emptiness is checked. The view passes trimmed text, so a name made only of spaces
        // counts as empty.
        boolean isValid = !mFirstName.isEmpty();

        if (!isValid) {
            Timber.d("isFirstNameValid, firstName[" + mFirstName + "] is wrong");
            mView.showFirstNameInvalid();
        }

        return isValid;
    }

    private boolean isLastNameValid() {
        boolean isValid = !mLastName.isEmpty();

        if (!isValid) {
            Timber.d("isLastNameValid, lastName[" + mLastName + "] is wrong");
            mView.showLastNameInvalid();
        }

        return isValid;
    }

    private boolean isPhoneValid() {
        // The format rules live in ValidationUtils. This method only logs the value and marks the
        // field when it fails.
        boolean isValid = ValidationUtils.isValidCellPhone(mPhoneNumber);

        if (!isValid) {
            Timber.d("isPhoneValid, phone[" + mPhoneNumber + "] is wrong");
            mView.showPhoneInvalid();
        }

        return isValid;
    }

    private boolean isEmailValid() {
        boolean isValid = ValidationUtils.isValidEmail(mEmail);

        if (!isValid) {
            Timber.d("isEmailValid, email[" + mEmail + "] is wrong");
            mView.showEmailInvalid();
        }

        return isValid;
    }
}

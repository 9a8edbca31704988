/*
 * Updates the stored account's first name, last name and phone number and sends the whole account
 * to the server. The account the server returns then replaces the stored one and the view is told
 * of success, while a failure shows an error toast.
 */
package com.ralvevex.app6424.fragment.account.usernamephonesetter;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.account.Account;

class UserNamePhonePresenter extends UserNamePhoneContract.Presenter {

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private UserNamePhoneContract.View mView;

    UserNamePhonePresenter(UserNamePhoneContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phoneNumber) {
        // Starts from the locally stored account, so every field other than the three edited ones
        // is sent as restored.
        Account account = mAccountManager.restoreAccount();
        account.setFirstName(firstName);
        account.setPhoneNumber(phoneNumber);
        account.setLastName(lastName);
        addSubscription(mRequestManager.saveAccount(account, createSaveAccountSubscriber()));
    }

    private ResponseSubscriber<Account> createSaveAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                // The response, not the locally edited copy, is stored, so local state matches
                // what the server returned.
                mAccountManager.storeAccount(response);
                mView.onChangeContactInfoSuccess();
            }

            @Override
            public void onError(RetrofitException e, Integer errorMessageId, String message) {
                mView.showErrorToast(errorMessageId, message);
            }
        };
    }
}

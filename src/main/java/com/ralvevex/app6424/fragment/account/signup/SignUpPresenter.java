/*
 * Registers a new user in two chained requests. Registration returns access and refresh tokens,
 * which are stored before the account is fetched. Only once that account arrives is the user
 * logged in and the view told of success. A failure at either step goes to the view's error
 * callback with the message id and text from the subscriber. Both requests are registered through
 * addSubscription from the base presenter.
 */
package com.ralvevex.app6424.fragment.account.signup;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.network.AccessTokenResponseModel;

import timber.log.Timber;

class SignUpPresenter extends SignUpContract.Presenter {

    private final SignUpContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    /**
     * Application id read once from the menu controller and sent with the registration request.
     */
    private final int mAppId;

    SignUpPresenter(SignUpContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mAppId = menuController.appId();
        mAccountManager = menuController.getAccountManager();
    }

    @Override
    public void registerUser(String email, String password, String deviceIdentifier) {
        Timber.d("registerUser");
        addSubscription(mRequestManager.register(mAppId, email, password, deviceIdentifier, createRegisterSubscriber()));
    }

    private ResponseSubscriber<AccessTokenResponseModel> createRegisterSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Timber.d("createRegisterSubscriber, onSuccess");
                // Tokens are stored before saveAccount starts the account request, so that request
                // is only issued after registration succeeded and its tokens are saved.
                mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException e, Integer errorMessageId, String message) {
                Timber.e("createRegisterSubscriber, onError");
                mView.onRegisterError(errorMessageId, message);
            }
        };
    }

    /**
     * Fetches the newly registered user's account; it sends no save request, only getAccount, and
     * is reached only from the registration success path.
     */
    private void saveAccount() {
        Timber.d("saveAccount");
        addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Timber.d("createGetAccountSubscriber, onSuccess");
                onRegisterSuccess(response);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String message) {
                Timber.e("createGetAccountSubscriber, onError");
                mView.onRegisterError(errorMessageId, message);
            }
        }));
    }

    /**
     * Logs the fetched account in through the session helper before notifying the view, so the
     * session is in place when the view reacts.
     */
    private void onRegisterSuccess(Account account) {
        LoggedUserSessionHelper.logInUser(mAccountManager, account);
        mView.onRegisterSuccess();
    }
}

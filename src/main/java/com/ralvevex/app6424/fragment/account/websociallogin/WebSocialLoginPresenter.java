/*
 * Fetches the signed-in account after the social login has stored its tokens, and hands the result
 * or the error to the view. The request goes through the activity contract's request manager and
 * is registered with addSubscription.
 */
package com.ralvevex.app6424.fragment.account.websociallogin;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.account.Account;

class WebSocialLoginPresenter extends WebSocialLoginContract.Presenter {

    private final BaseContract mBaseContract;
    private WebSocialLoginContract.View mView;

    WebSocialLoginPresenter(WebSocialLoginContract.View view, BaseContract baseContract) {
        mView = view;
        mBaseContract = baseContract;
    }

    @Override
    public void getAccount() {
        addSubscription(mBaseContract.getRequestManager().getAccount(createGetAccountSubscriber()));
    }

    /**
     * Each call builds a fresh subscriber that only forwards the account to onLoginSuccess, or the
     * message id and text to onLoginError; logging in is left to the view.
     */
    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                mView.onLoginSuccess(account);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String message) {
                mView.onLoginError(errorMessageId, message);
            }
        };
    }
}

/*
 * Sends a forgot-password request for an email and forwards the result to the view. The request
 * manager and app id are read from the menu controller once, in the constructor, and reused for
 * every request.
 */
package com.ralvevex.app6424.fragment.account.forgotpassword;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;

import okhttp3.ResponseBody;

import timber.log.Timber;

class ForgotPasswordPresenter extends ForgotPasswordContract.Presenter {

    private final ForgotPasswordContract.View mView;
    private final RequestManager mRequestManager;
    private final int mAppId;

    ForgotPasswordPresenter(ForgotPasswordContract.View view, MenuController baseContract) {
        mView = view;
        mRequestManager = baseContract.getRequestManager();
        mAppId = baseContract.appId();
    }

    @Override
    public void requestForgotPassword(String email) {
        Timber.d("requestForgotPassword");
        // The subscription is registered with the base presenter; success ignores the response
        // body, and errors pass code and message to the view unchanged.
        addSubscription(mRequestManager.forgotPassword(mAppId, email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody item) {
                Timber.d("forgotPassword, onSuccess");
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException error, Integer code, String message) {
                Timber.e("forgotPassword, onError");
                mView.onForgotRequestError(code, message);
            }
        }));
    }
}

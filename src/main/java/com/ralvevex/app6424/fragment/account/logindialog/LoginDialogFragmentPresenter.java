/*
 * Runs the network side of the login dialog and reports results to the view. Login and
 * registration both store the returned tokens, fetch the account, and send it to the server to be
 * saved. Only after that save succeeds does the code mark the user as logged in and call
 * onLoginSuccess. A failure at any step of that chain goes to onLoginError. Forgot-password and
 * login-type requests are single calls, each mapped straight to its own success or error callback,
 * and every request is registered through addSubscription.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.model.account.Account;
import com.ralvevex.app6424.model.network.AccessTokenResponseModel;
import com.ralvevex.app6424.model.network.LoginTypeModel;

import java.util.List;

import okhttp3.ResponseBody;

import timber.log.Timber;

class LoginDialogFragmentPresenter extends LoginDialogContact.Presenter {

    /**
     * The view that receives every callback. It is set once, in the constructor.
     */
    private LoginDialogContact.View mView;

    private final AccountManager mAccountManager;
    private final RequestManager mRequestManager;
    private final int mAppId;

    /**
     * The app id, request manager and account manager are read from baseContract once, here. The
     * app id goes with the login, register and forgot-password calls, but not with the login-type
     * or account calls.
     */
    LoginDialogFragmentPresenter(LoginDialogContact.View view, BaseContract baseContract) {
        mView = view;
        mRequestManager = baseContract.getRequestManager();
        mAppId = baseContract.appId();
        mAccountManager = baseContract.getAccountManager();
    }

    @Override
    public void requestLogin(String email, String password) {
        addSubscription(mRequestManager.login(mAppId,
                email,
                password,
                new ResponseSubscriber<AccessTokenResponseModel>() {
                    @Override
                    public void onSuccess(AccessTokenResponseModel result) {
                        // Tokens are stored first, and saveAccount then starts the account fetch.
                        // Login success is not reported yet at this point.
                        mAccountManager.storeToken(result.accessToken(), result.refreshToken());
                        saveAccount();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorTitles, String errors) {
                        mView.onLoginError(errorTitles, errors);
                    }
                }));
    }

    /**
     * Follows the same chain as requestLogin. The confirmation password is passed to the server as
     * is, with no local comparison.
     */
    @Override
    public void registerUser(String email, String password, String confirmPassword) {
        addSubscription(mRequestManager.register(mAppId,
                email,
                password,
                confirmPassword,
                new ResponseSubscriber<AccessTokenResponseModel>() {
                    @Override
                    public void onSuccess(AccessTokenResponseModel result) {
                        mAccountManager.storeToken(result.accessToken(), result.refreshToken());
                        saveAccount();
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorTitles, String errors) {
                        mView.onLoginError(errorTitles, errors);
                    }
                }));
    }

    @Override
    public void requestForgotPassword(String email) {
        addSubscription(mRequestManager.forgotPassword(mAppId, email, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorTitles, String errors) {
                mView.onForgotRequestError(errorTitles, errors);
            }
        }));
    }

    /**
     * Unlike the other requests, this one sends no app id, and the result list goes to the view
     * exactly as received.
     */
    @Override
    void requestLoginTypes() {
        Timber.d("requestLoginTypes");

        addSubscription(mRequestManager.getLoginTypes(new ResponseSubscriber<List<LoginTypeModel>>() {
            @Override
            public void onSuccess(List<LoginTypeModel> result) {
                Timber.d("requestLoginType, onSuccess, " + result);
                mView.onGetLoginTypesSuccess(result);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorTitles, String errors) {
                Timber.e("requestLoginType, onError");
                mView.onGetLoginTypesError(errorTitles, errors);
            }
        }));
    }

    /**
     * The second step fetches the account and passes it on to be saved. On failure, the tokens
     * stored in the first step are not cleared here.
     */
    private void saveAccount() {
        addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorTitles, String errors) {
                mView.onLoginError(errorTitles, errors);
            }
        }));
    }

    /**
     * The third step sends the fetched account to be saved. The session uses the account the
     * server returns, not the one passed in.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onAccountSaved(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorTitles, String errors) {
                mView.onLoginError(errorTitles, errors);
            }
        }));
    }

    /**
     * The last step records the session and then notifies the view, so onLoginSuccess fires only
     * after all three requests have succeeded.
     */
    private void onAccountSaved(Account account) {
        LoggedUserSessionHelper.logInUser(mAccountManager, account);
        mView.onLoginSuccess();
    }
}

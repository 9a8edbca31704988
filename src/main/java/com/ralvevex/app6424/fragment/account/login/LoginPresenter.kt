/*
 * Runs login as two chained network calls. The credentials go to the login request and the
 * returned tokens are stored; then the account is fetched and the user session is logged in before
 * the view hears of success. Login types come from a separate single request. Every request is
 * registered with addSubscription, and a failure at any step reaches the view with the
 * subscriber's error id and message.
 */
package com.ralvevex.app6424.fragment.account.login

import android.support.annotation.StringRes
import com.ralvevex.app6424.activity.base.BaseContract
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.account.Account
import com.ralvevex.app6424.model.network.AccessTokenResponseModel
import com.ralvevex.app6424.model.network.LoginTypeModel
import timber.log.Timber

class LoginPresenter(private val view: LoginContract.View, baseContract: BaseContract) : LoginContract.Presenter() {

    /**
     * These are read once from BaseContract at construction, so appId() is not called again per
     * request.
     */
    private val requestManager = baseContract.requestManager
    private val appId = baseContract.appId()
    private val accountManager = baseContract.accountManager
    
    private fun onAccountSaved(account: Account) {
        // The session is updated before the view is notified of success.
        LoggedUserSessionHelper.logInUser(accountManager, account)
        view.onLoginSuccess()
    }

    override fun requestLogin(email: String, password: String) {
        Timber.d("requestLogin, email $email")
        addSubscription(requestManager.login(appId, email, password, object : ResponseSubscriber<AccessTokenResponseModel>() {
            override fun onSuccess(response: AccessTokenResponseModel) {
                Timber.d("createLoginSubscriber, onSuccess, $response")
                // Tokens are stored before the account fetch starts; if that fetch then fails, the
                // tokens stay stored while the view still gets onLoginError.
                accountManager.storeToken(response.accessToken(), response.refreshToken())
                saveAccount()
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("createLoginSubscriber, onError")
                view.onLoginError(errorId, errorMsg)
            }
        }))
    }
    
    private fun saveAccount() {
        Timber.d("saveAccount")
        addSubscription(requestManager.getAccount(object : ResponseSubscriber<Account>() {

            override fun onSuccess(account: Account) {
                Timber.d("createGetAccountSubscriber, onSuccess")
                onAccountSaved(account)
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("createGetAccountSubscriber, onError")
                view.onLoginError(errorId, errorMsg)
            }
        }))
    }

    override fun requestLoginTypes() {
        // The list goes to the view unchanged, an empty list included.
        addSubscription(requestManager.getLoginTypes(object : ResponseSubscriber<List<LoginTypeModel>>() {
            override fun onSuccess(response: List<LoginTypeModel>) {
                Timber.d("requestLoginType, onSuccess, $response")
                view.onGetLoginTypesSuccess(response)
            }

            override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                Timber.e("requestLoginType, onError")
                view.onGetLoginTypesError(errorId, errorMsg)
            }
        }))
    }
}

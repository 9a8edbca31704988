/*
 * Runs the shared email-and-password login screen. onCreate inflates the subclass layout, creates
 * the presenter and styles the progress button. A click validates the fields and then hands them
 * to the presenter. The presenter's callbacks move the button to success or error, then open the
 * menu or show a toast. Subclasses supply the layout, the button colors and the validators.
 */
package com.ralvevex.app6424.activity.privateapp

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.ColorInt
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.widget.EditText
import com.ralvevex.app6424.activity.base.BaseActivity
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.fragment.account.login.LoginContract
import com.ralvevex.app6424.fragment.account.login.LoginPresenter
import com.ralvevex.app6424.model.network.LoginTypeModel
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.view.cpb.CircularProgressButton
import com.ralvevex.app6424.R
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: LoginContract.Presenter

    protected val emailEdit: EditText by view(R.id.email_edit)
    protected val passwordEdit: EditText by view(R.id.password_edit)
    protected val loginButton: CircularProgressButton by view(R.id.login_btn)

    // Delay that lets the login button finish its morphing animation
    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    @ColorInt
    abstract fun getLoginButtonFilledColor(): Int
    @ColorInt
    abstract fun getLoginButtonTextColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The layout is set before the button is configured, because the button comes from this
        // layout.
        setContentView(getLayoutRes())
        presenter = LoginPresenter(this, this)
        loginButton.setIndeterminateProgressMode(true)
        loginButton.setFilledStyle(getLoginButtonFilledColor())
        loginButton.setTextColor(getLoginButtonTextColor())
        loginButton.setOnClickListener { onMainButtonClicked() }
    }

    /**
     * Overrides must call super so the soft keyboard is still hidden when the screen pauses.
     */
    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        SoftKeyboardUtils.hideKeyboard(this)
    }

    private fun login() {
        Timber.d("login")
        SoftKeyboardUtils.hideKeyboard(this)
        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        // The button spins from here until the presenter answers through onLoginSuccess or
        // onLoginError.
        loginButton.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Both subclasses build a new validator chain on every click, and login runs only when
        // isValid returns true.
        if (getValidationHelper().isValid()) {
            login()
        }
    }

    /**
     * Login types are ignored here, as this screen only offers email and password login.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginButton.setProgressSuccess()
        // The success state shows at once, and navigation waits for the delay. finish removes this
        // screen, so Back from the menu does not return to it.
        afterMorphingExecutor.runPending(Runnable {
            MenuActivity.start(this)
            finish()
        })
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, both the error state and the toast wait for the delay.
        afterMorphingExecutor.runPending(Runnable {
            loginButton.setProgressError()
            showErrorToast(this, errorId, errorMsg)
        })
    }

    /**
     * Called on each button click, not cached.
     */
    abstract fun getValidationHelper(): BaseValidator
}

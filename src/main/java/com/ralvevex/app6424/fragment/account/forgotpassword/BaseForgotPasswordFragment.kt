/*
 * Runs a forgot-password screen: it checks an email field and passes it to a presenter, while
 * subclasses supply the layout, the submit button and the styling of the back-to-sign-in label.
 * Helpers are resolved in lifecycle order. The MenuController comes from the host activity in
 * onAttach, and the LoginNavigationController comes from the parent fragment in onCreate. The
 * presenter and validator are built in onViewCreated, which needs both. A valid click starts the
 * button's progress state and calls requestForgotPassword, and the presenter answers through
 * onForgotRequestSuccess or onForgotRequestError, whose UI work goes through one
 * PendingUIExecutor.
 */
package com.ralvevex.app6424.fragment.account.forgotpassword

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.account.BaseLoginFragment
import com.ralvevex.app6424.fragment.account.LoginNavigationController
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {
    companion object {
        @JvmStatic
        val TAG = BaseForgotPasswordFragment::class.java.simpleName
    }

    /**
     * Assigned only in onViewCreated, so getPresenter must not be called before the view has been
     * created.
     */
    private lateinit var mPresenter: ForgotPasswordContract.Presenter
    protected lateinit var mMenuController: MenuController
    protected lateinit var mLoginNavigationController: LoginNavigationController
    private lateinit var mValidationHelper: BaseValidator
    /**
     * One executor serves both the success and error callbacks, so their toasts and navigation
     * share the same runPending path.
     */
    private val mAfterMorphingExecutor = PendingUIExecutor(1100)

    override fun getPresenter(): BasePresenter = mPresenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Resolved here, ahead of onViewCreated, because the presenter and the brand color set
        // there both read it.
        mMenuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        mLoginNavigationController = CastHelper.castFragment(parentFragment, LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        mPresenter = ForgotPasswordPresenter(this, mMenuController)
        // Assigned before the button is styled and before initBackToSignInLabel, since the button
        // text color and a subclass's suffix color both read it.
        brandColor = mMenuController.brandColor
        mValidationHelper = ValidationHelper().add(EmailValidator(emailLayout, emailEdit))
        // The safe call covers subclasses that return no CircularProgressButton; they then get no
        // progress styling and no click listener from here.
        forgotPasswordButton?.run {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }
        initBackToSignInLabel()
        this.view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { mLoginNavigationController.goLogin() }
        TextMandatoryUtils.showInputsLayoutAsMandatory(emailLayout)
        forgotPasswordButton?.setOnClickListener { onForgotPasswordClicked() }
        Utils.setInputTextLayoutGrey(emailEdit)
    }

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract fun initBackToSignInSuffix()

    protected abstract val forgotPasswordButton: CircularProgressButton?

    private fun initBackToSignInLabel() {
        // The subclass hook runs first so that the suffix paint flags and color it sets are in
        // place before they are applied to the TextView.
        initBackToSignInSuffix()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected val rootView: View by view(R.id.rootView)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    protected fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")
        // When validation fails, no progress state starts and no request is sent.
        if (mValidationHelper.isValid) {
            forgotPasswordButton?.setProgressStart()
            mPresenter.requestForgotPassword(emailEdit.text.toString())
        }
    }

    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        forgotPasswordButton?.setProgressSuccess()
        mAfterMorphingExecutor.runPending {
            // If the fragment has lost its context when the pending block runs, both the toast and
            // the return to login are skipped.
            val currentContext = context ?: return@runPending
            showToast(currentContext, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            mLoginNavigationController.goLogin()
        }
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        // Unlike on success, the button's error state is set inside the pending block, so it is
        // skipped with the toast when the context is gone.
        mAfterMorphingExecutor.runPending {
            val currentContext = context ?: return@runPending
            forgotPasswordButton?.setProgressError()
            showErrorToast(currentContext, errorId, errorMsg)
        }
    }

    private val emailLayout: TextInputLayout by view(R.id.emailLayout)

    private val emailEdit: EditText by view(R.id.emailEdit)
}

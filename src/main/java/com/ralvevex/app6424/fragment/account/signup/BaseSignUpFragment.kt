package com.ralvevex.app6424.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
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
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.PrivacyPolicyHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.ConfirmPasswordValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.cpb.CircularProgressButton

import timber.log.Timber

/**
 * Shared sign-up screen: e-mail, password and its confirmation, registered through SignUpPresenter,
 * which logs the new user in. Subclasses supply the layout, the optional progress button and the
 * styling of the back-to-login suffix.
 */
abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {
    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    private lateinit var mPresenter: SignUpContract.Presenter
    protected lateinit var mMenuController: MenuController
    protected lateinit var mLoginNavigationController: LoginNavigationController
    /**
     * Set by newInstance; told once the new account is logged in.
     */
    lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var mValidationHelper: BaseValidator
    /**
     * Both outcomes wait for the button's progress morph before their follow-up.
     */
    private val mAfterMorphingExecutor = PendingUIExecutor(1100)

    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.email_layout)
    private val emailEdit: EditText by view(R.id.email_edit)
    private val passwordLayout: TextInputLayout by view(R.id.password_layout)
    private val passwordEdit: EditText by view(R.id.password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEdit: EditText by view(R.id.confirm_password_edit)

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract fun initBackToSignInSuffix()

    /**
     * May be null; the layout then has its own button, wired by the subclass to onSignUpClicked.
     */
    protected abstract val signUpButton: CircularProgressButton?

    override fun getPresenter(): BasePresenter = mPresenter

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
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
        mPresenter = SignUpPresenter(this, mMenuController)
        brandColor = mMenuController.brandColor
        mValidationHelper = ValidationHelper()
                .add(EmailValidator(emailLayout, emailEdit))
                .add(PasswordValidator(passwordLayout, passwordEdit))
                .add(ConfirmPasswordValidator(confirmPasswordLayout, passwordEdit, confirmPasswordEdit))
        TextMandatoryUtils.showInputsLayoutAsMandatory(emailLayout, passwordLayout, confirmPasswordLayout)
        signUpButton?.run {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_UP))
            setOnClickListener { onSignUpClicked() }
        }
        initBackToSignInLabel()
        initTermsText()
    }

    private fun initBackToSignInLabel() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).run {
            text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
            // The subclass hook sets suffixPaintFlag or suffixColor, applied right after.
            initBackToSignInSuffix()
            paintFlags = suffixPaintFlag
            setTextColor(suffixColor)
        }
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { mLoginNavigationController.goLogin() }
    }

    private fun initTermsText() {
        val termsView = view!!.findViewById<TextView>(R.id.terms_tv)
        val termsOfUse = mMenuController.appConfigStorage().termsOfUse()
        PrivacyPolicyHelper.setPrivacySpannable(termsView, activity!!.supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms), termsOfUse.fileName,
                termsOfUse.text, mMenuController.navigationController)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    /**
     * Registers only when the e-mail, the password and its confirmation pass validation.
     */
    protected fun onSignUpClicked() {
        Timber.d("onSignUpClicked")
        if (mValidationHelper.isValid) {
            SoftKeyboardUtils.hideKeyboard(activity)
            signUpButton?.setProgressStart()
            mPresenter.registerUser(emailEdit.text.toString(), passwordEdit.text.toString(),
                    UniqueDeviceIdentifierProvider.get(context))
        }
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        signUpButton?.setProgressSuccess()
        mAfterMorphingExecutor.runPending { onLoginCompletedListener.onLoginCompleted() }
    }

    override fun onRegisterError(@StringRes errorMessageId: Int?, errorMessage: String?) {
        Timber.e("onRegisterError")
        mAfterMorphingExecutor.runPending {
            val currentContext = context ?: return@runPending
            signUpButton?.setProgressError()
            showErrorToast(currentContext, errorMessageId, errorMessage)
        }
    }
}

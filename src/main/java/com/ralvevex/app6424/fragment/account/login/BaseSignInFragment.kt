/*
 * Runs a sign-in screen: it validates an email and password and hands them to a LoginPresenter,
 * and it lists social login types that the presenter loads. onViewCreated wires everything in a
 * fixed order and ends by requesting login types, so the presenter, adapter and validator exist
 * before any callback or click can reach them. Presenter results come back through the
 * LoginContract.View callbacks, which morph loginButton and pass follow-up work to
 * afterMorphingExecutor. Navigation goes out through loginNavigationController, which is taken
 * from the parent fragment, and social redirects first show a terms dialog that onPause closes.
 */
package com.ralvevex.app6424.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.account.BaseLoginFragment
import com.ralvevex.app6424.fragment.account.LoginNavigationController
import com.ralvevex.app6424.fragment.account.OnLoginCompletedListener
import com.ralvevex.app6424.model.network.LoginTypeModel
import com.ralvevex.app6424.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app6424.util.ConfigurationHelper
import com.ralvevex.app6424.util.MeasureUtils
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.PrivacyPolicyHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.PasswordValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.cpb.CircularProgressButton

import timber.log.Timber

/**
 * Subclasses supply the layout, the optional login button and the suffix styling; the shared flow
 * stays here.
 */
abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    protected val rootView: LinearLayout by view(R.id.sign_in_root_layout)

    /**
     * Assigned in onCreate by casting the host context and the parent fragment, so a host that
     * does not implement these interfaces fails there with a ClassCastException.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController
    /**
     * Nothing here assigns it, so it must be set before onLoginSuccess runs; reading an unset
     * lateinit throws.
     */
    protected lateinit var onLoginCompletedListener: OnLoginCompletedListener

    private lateinit var loginTypesAdapter: LoginTypesAdapter
    /**
     * Created in onViewCreated, so getPresenter called before then throws.
     */
    private lateinit var loginPresenter: LoginContract.Presenter
    private lateinit var validationHelper: BaseValidator

    /**
     * These delegates look up ids in the inflated view, so every layoutRes must contain all of
     * them.
     */
    private val emailLayout : TextInputLayout by view(R.id.email_layout)
    private val emailEdit : EditText by view(R.id.email_edit)
    private val passwordEdit : EditText by view(R.id.password_edit)
    private val passwordLayout : TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv : TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv : TextView by view(R.id.login_or_text)
    private val goToSignUpBtn : LinearLayout by view(R.id.goToSignUpBtn)
    private val rvSocialLogin: RecyclerView by view(R.id.rv_login_types)

    @get:LayoutRes
    abstract val layoutRes: Int
    /**
     * Runs inside the suffix TextView's run block just before suffixPaintFlag and suffixColor are
     * applied, so values it sets there take effect.
     */
    abstract fun initSuffixStyle()

    /**
     * Nullable, and every use goes through ?., so a layout without this button still works; clicks
     * and progress morphing are then skipped.
     */
    abstract val loginButton: CircularProgressButton?

    private var privacyDialog: AlertDialog? = null
    /**
     * Success and error follow-ups are queued here through runPending rather than run directly.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer = object : ConfigurationHelper.OnCheckConfigurationPerformer {
        override fun perform() {
            emailEdit.setText("test.user@mail.example")
            passwordEdit.setText("YOUR_TEST_PASSWORD")
        }
    }

    override fun getPresenter(): LoginContract.Presenter {
        return loginPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * Order matters: brandColor must be read before initLoginBtn uses it, and the presenter and
     * adapter must exist before requestLoginTypes so its callbacks find them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        loginPresenter = LoginPresenter(this, menuController)
        brandColor = menuController.getBrandColor()
        TextMandatoryUtils.showInputsLayoutAsMandatory(emailLayout, passwordLayout)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        loginPresenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
            .add(EmailValidator(emailLayout, emailEdit))
            .add(PasswordValidator(passwordLayout, passwordEdit))
    }

    private fun initGoToSignInUpBtn() {
        // view!! holds here because this runs from onViewCreated, after the view is set.
        view!!.findViewById<TextView>(R.id.goToSignUpBtnPrefix).run {
            text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        }
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).run {
            text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
            initSuffixStyle()
            paintFlags = suffixPaintFlag
            setTextColor(suffixColor)
        }
    }

    private fun initLoginBtn() {
        // Indeterminate mode lets the button spin with no progress value until success or error is
        // set.
        loginButton?.run {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    private fun initConfigurationData() {
        // Passes false together with the performer; whether the fields get filled is decided
        // inside ConfigurationHelper.
        ConfigurationHelper.checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        loginButton?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    /**
     * Login is only requested when every validator added in initValidator passes; otherwise
     * nothing happens.
     */
    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        if (validationHelper.isValid()) {
            login()
        }
    }

    /**
     * Hides the keyboard and starts the button spinner before the request, so the callbacks can
     * morph the button into success or error.
     */
    private fun login() {
        Timber.d("login")
        SoftKeyboardUtils.hideKeyboard(activity)
        val email = emailEdit.text.toString()
        val password = passwordEdit.text.toString()
        loginButton?.setProgressStart()
        loginPresenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    /**
     * Horizontal, fixed-size list with nested scrolling off so it does not fight the enclosing
     * scroll.
     */
    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        rvSocialLogin.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(rvSocialLogin.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Active types open the terms dialog for their provider; inactive ones only show an info
     * toast.
     */
    private fun socialClickHandler() : (loginTypeModel: LoginTypeModel) -> Unit {
        return { loginTypeModel ->
            if (loginTypeModel.isActive) {
                initRedirectDialog(loginTypeModel.provider)
            } else {
                showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
            }
        }
    }

    /**
     * A new dialog is built on each tap and privacyDialog keeps only the latest, which onPause
     * dismisses.
     */
    private fun initRedirectDialog(provider: String) {
        val builder = AlertDialog.Builder(activity!!)
        val privacyView = TextView(context)
        val padding = MeasureUtils.dp2px(resources, 20f)
        privacyView.setPadding(padding, padding, padding, padding)
        builder.setView(privacyView)
        // Navigation to the social provider happens only when the user taps Agree.
        builder.setPositiveButton(getString(R.string.AGREE)) { _, _ ->
            loginNavigationController.goSocialLogin(provider)
        }
        privacyDialog = builder.create()
        val termsOfUse = menuController.appConfigStorage().termsOfUse()
        val fragmentManager = activity?.supportFragmentManager
        val color = ContextCompat.getColor(context!!, R.color.text_business_terms)
        // Turns the terms text into a spannable with the given color; fragmentManager!! fails if
        // the fragment is detached from its activity.
        PrivacyPolicyHelper.setPrivacySpannable(privacyView, fragmentManager!!, color, termsOfUse.fileName, termsOfUse.text, menuController.getNavigationController())
        privacyDialog?.show()
    }

    /**
     * Closes the keyboard and any open terms dialog whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        SoftKeyboardUtils.hideKeyboard(activity)
        privacyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The success morph starts right away; completion is reported through afterMorphingExecutor.
     */
    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        loginButton?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    /**
     * Both the error morph and the toast are deferred, and are skipped if the fragment has lost
     * its context by the time the block runs.
     */
    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        afterMorphingExecutor.runPending {
            val currentContext = context ?: return@runPending
            loginButton?.setProgressError()
            showErrorToast(currentContext, errorId, errorMsg)
        }
    }

    /**
     * Reveals the "or login via" label only once types arrive and appends them to the adapter.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes.toString())
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    /**
     * Hides the label so it is not shown without any providers, then shows the error through the
     * same deferred path as login errors.
     */
    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.setVisible(false)
        afterMorphingExecutor.runPending {
            val currentContext = context ?: return@runPending
            showErrorToast(currentContext, errorId, errorMsg)
        }
    }

    /**
     * Class simple name, usable as a fragment tag.
     */
    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}

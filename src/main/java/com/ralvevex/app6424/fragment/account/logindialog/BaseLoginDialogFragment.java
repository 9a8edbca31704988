/*
 * Hosts a login dialog whose view flipper switches between sign-up, login and forgot-password
 * panels. Each panel's fields are validated before the email, password or device identifier goes
 * to a login presenter. onCreateDialog binds views, wires validators, the social login list and
 * the subclass-supplied buttons, then asks the presenter for login types. Presenter callbacks move
 * the progress buttons to success or error and route follow-up work, such as closing the dialog or
 * showing a toast, through a pending UI executor. Social logins and completed logins close the
 * dialog and replace the activity's fragment container with another fragment.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app6424.model.about.TermsOfUse;
import com.ralvevex.app6424.model.network.LoginTypeModel;
import com.ralvevex.app6424.recycler.adapter.login.LoginTypesAdapter;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.PendingUIExecutor;
import com.ralvevex.app6424.util.PrivacyPolicyHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.util.TextMandatoryUtils;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;
import com.ralvevex.app6424.util.validation.BaseValidator;
import com.ralvevex.app6424.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app6424.util.validation.EmailValidator;
import com.ralvevex.app6424.util.validation.PasswordValidator;
import com.ralvevex.app6424.util.validation.ValidationHelper;
import com.ralvevex.app6424.view.AnimatedDialogFragment;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

import java.util.List;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Subclasses choose the layout and supply the three progress buttons; the layout must contain
 * every view bound below, since ButterKnife binds them all in onCreateDialog.
 */
public abstract class BaseLoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View {

    public static final String TAG = BaseLoginDialogFragment.class.getSimpleName();
    /**
     * Indexes passed to setDisplayedChild; they must match the order of the flipper's children in
     * the layout: sign-up first, login second, forgot-password third.
     */
    public static final int SIGN_UP_CHILD = 0;
    public static final int LOGIN_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    @BindView(R.id.dialog_login_view_flipper)
    ViewFlipper mViewFlipper;

    @BindView(R.id.popup_title_tv)
    TextView mTitleTv;

    @BindView(R.id.tv_go_to_sign_up_prefix)
    TextView mGoToSignUpTvPrefix;

    @BindView(R.id.tv_go_to_sign_up_suffix)
    TextView mGoToSignUpTvSuffix;

    @BindView(R.id.tv_go_to_sign_in_prefix)
    TextView mGoToSignInPrefixTv;

    @BindView(R.id.tv_go_to_sign_in_suffix)
    TextView mGoToSignInSuffixTv;

    @BindView(R.id.go_to_sign_in_dialog_suffix_tv)
    TextView mForgotToSignInSuffixTv;

    @BindView(R.id.terms_tv)
    TextView mTermsTv;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;

    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEt;

    @BindView(R.id.confirm_password_layout)
    TextInputLayout mConfirmPasswordLayout;

    @BindView(R.id.sign_up_email_edit)
    EditText mSignUpEmailEdit;

    @BindView(R.id.sign_up_email_layout)
    TextInputLayout mSignUpEmailLayout;

    @BindView(R.id.sign_up_password_edit)
    EditText mSignUpPasswordEdit;

    @BindView(R.id.sign_up_password_layout)
    TextInputLayout mSignUpPasswordLayout;

    @BindView(R.id.forgot_email_edit)
    TextInputEditText mForgotPasswordEt;

    @BindView(R.id.forgot_email_layout)
    TextInputLayout mForgotPasswordLayout;

    @BindView(R.id.go_to_sign_in_btn)
    LinearLayout goToSignInBtn;

    @BindView(R.id.go_to_sign_up_btn)
    LinearLayout goToSignUpBtn;

    @BindView(R.id.rv_login_types)
    RecyclerView rvSocialLogin;

    @BindView(R.id.login_or_text)
    TextView mLoginOrText;

    /**
     * Created in initRecycler and filled when the presenter reports login types.
     */
    LoginTypesAdapter loginTypesAdapter;

    /**
     * Each helper groups the validators for one panel: login checks email and password, sign-up
     * adds a confirm-password check, and the third checks only the forgot-password email.
     */
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private LoginDialogContact.Presenter mPresenter;

    /**
     * Fragment that filled the container when the dialog was created; restored by
     * backToPreviousFragment after a completed login.
     */
    private Fragment mCurrentFragment;
    private AlertDialog mAlertDialog;
    protected BaseContract mBaseContract;
    /**
     * Executor built with 1100L; callbacks route toasts, panel switches and dialog cancels through
     * its runPending rather than running them directly.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);
    private FragmentManager mFragmentManager;

    /**
     * Filled from the subclass getters in onCreateDialog; they may be null, so every use checks
     * first.
     */
    CircularProgressButton mSignUpButton;
    CircularProgressButton mLoginButton;
    CircularProgressButton mForgotPasswordBtn;

    @LayoutRes
    abstract int getLayoutResId();

    abstract CircularProgressButton getSignInButton();
    abstract CircularProgressButton getSignUpButton();
    abstract CircularProgressButton getResetButton();
    abstract void initSignInButton();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are inflated and bound first, because the validators, buttons and text setup below
        // all read the bound fields.
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        ButterKnife.bind(this, view);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);

        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));

        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailLayout, mSignUpEmailEdit))
                .add(new PasswordValidator(mSignUpPasswordLayout, mSignUpPasswordEdit))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));

        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordLayout, mForgotPasswordEt));
        // Remembers whatever fragment currently fills the container so it can be put back after
        // login.
        mFragmentManager = getFragmentManager();
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        initGoToSingInUpBtn();
        initSignInButton();
        // The adapter must exist before login types are requested, because the success callback
        // adds the results to it.
        initRecycler();
        mPresenter.requestLoginTypes();
        TextMandatoryUtils.showInputsLayoutAsMandatory(mForgotPasswordLayout, mEmailLayout,
                mSignUpEmailLayout, mPasswordLayout, mSignUpPasswordLayout, mConfirmPasswordLayout);
        mForgotPasswordBtn = getResetButton();
        mSignUpButton = getSignUpButton();
        mLoginButton = getSignInButton();
        initTermsText();
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        mAlertDialog = builder.create();
        // The no-title feature is requested before the dialog is shown, which
        // Window.requestFeature requires.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void initRecycler() {
        // The method reference passes each tapped login type to socialClickHandler; items scroll
        // horizontally and the list does not join nested scrolling.
        loginTypesAdapter = new LoginTypesAdapter(mBaseContract, this::socialClickHandler);
        rvSocialLogin.setHasFixedSize(true);
        rvSocialLogin.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSocialLogin.setAdapter(loginTypesAdapter);
        rvSocialLogin.setNestedScrollingEnabled(false);
    }

    /**
     * Inactive types only show a coming-soon toast. Active ones set the activity title, close the
     * dialog, swap in a web login fragment and then tell it which provider to load. Returns
     * Unit.INSTANCE so it fits the adapter's Kotlin-style callback.
     */
    private Unit socialClickHandler(LoginTypeModel model) {
        if (!model.isActive()){
            ShowToastHelperKt.showToast(getContext(), R.string.COMING_SOON, ToastType.INFO);
        } else {
            WebSocialLoginFragment fragment = WebSocialLoginFragment.newInstance(this);
            setToolbarTitle(R.string.SIGN_IN);
            goToFragment(fragment);
            fragment.loadSocialLogin(model.getProvider());
        }
        return Unit.INSTANCE;
    }

    /**
     * Makes both navigation links visible and fills their prefix and suffix texts; the suffixes
     * and the forgot panel's back link take the brand color.
     */
    private void initGoToSingInUpBtn() {
        goToSignInBtn.setVisibility(View.VISIBLE);
        goToSignUpBtn.setVisibility(View.VISIBLE);
        mTermsTv.setText(mTermsTv.getContext().getString(R.string.SUBMIT_AGREE));
        mGoToSignInPrefixTv.setText(mGoToSignInPrefixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX));
        mGoToSignInSuffixTv.setText(mGoToSignInSuffixTv.getContext().getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX));
        mGoToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
        mGoToSignUpTvPrefix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_PREFIX));
        mGoToSignUpTvSuffix.setText(mGoToSignUpTvPrefix.getContext().getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX));
        mGoToSignUpTvSuffix.setTextColor(mBaseContract.getBrandColor());
        mForgotToSignInSuffixTv.setTextColor(mBaseContract.getBrandColor());
    }

    private void initTermsText() {
        // Terms text comes from the app config and becomes a link span that uses the activity's
        // fragment manager.
        TermsOfUse termsOfUse = mBaseContract.appConfigStorage().termsOfUse();
        PrivacyPolicyHelper.setPrivacySpannable(mTermsTv, getActivity().getSupportFragmentManager(),
                ContextCompat.getColor(getContext(), R.color.text_business_terms), termsOfUse.getFileName(),
                termsOfUse.getText(), null);
    }

    private void setupViewFlipper() {
        // Only an in animation is set, so each panel change fades the new child in.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @OnClick(R.id.go_to_sign_in_dialog_btn)
    public void onBackToSignInClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
    }

    /**
     * Progress starts only when the login fields pass validation; invalid input leaves the button
     * unchanged and sends nothing.
     */
    public void onLoginButtonClicked() {
        if (mLoginValidationHelper.isValid()) {
            if (mLoginButton != null)
                mLoginButton.setProgressStart();
            login();
        }
    }

    /**
     * Same pattern as login, but the confirm-password check must also pass.
     */
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            if (mSignUpButton != null)
                mSignUpButton.setProgressStart();
            registerUser();
        }

    }

    @OnClick(R.id.close_img)
    public void onCloseClicked() {
        this.dismiss();
    }

    @OnClick(R.id.login_dialog_forgot_tv)
    public void onGoToForgotPasswordClicked() {
        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
        mTitleTv.setText(mTitleTv.getContext().getString(R.string.FORGOT_PASSWORD));
    }

    /**
     * The email is read only after validation passes; the reply arrives in onForgotRequestSuccess
     * or onForgotRequestError.
     */
    public void onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked");
        if (mEmailValidationHelper.isValid()) {
            if (mForgotPasswordBtn != null)
                mForgotPasswordBtn.setProgressStart();
            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @OnClick(R.id.go_to_sign_in_dialog_suffix_tv)
    public void onGoToLoginButtonClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
        mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
    }

    @OnClick(R.id.go_to_sign_up_dialog_btn)
    public void onGoToSignUpButtonClicked() {
        mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
        mTitleTv.setText(R.string.SIGNUP_DIALOG_TITLE);
    }

    private void registerUser() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();
        mSignUpEmailEdit.clearFocus();
        mSignUpPasswordEdit.clearFocus();

        // Registration sends a device identifier along with email and password, while login sends
        // only email and password.
        String deviceIdentifier = UniqueDeviceIdentifierProvider.get(getContext());
        mPresenter.registerUser(email, password, deviceIdentifier);
    }

    private void setToolbarTitle(@StringRes int titleRes) {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(titleRes);
    }

    private void login() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mEmailEdit.clearFocus();
        mPasswordEdit.clearFocus();
        mPresenter.requestLogin(email, password);
    }

    /**
     * Cancels the dialog before replacing the container content. A fragment that has not yet been
     * added has a null tag, so it is added without one.
     */
    private void goToFragment(Fragment fragment) {
        mAlertDialog.cancel();
        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getTag())
                .commit();
    }

    @Override
    public void onLoginSuccess() {
        // Both buttons must be non-null for either to show success; the dialog then closes through
        // the pending executor.
        if (mLoginButton != null && mSignUpButton != null) {
            mLoginButton.setProgressSuccess();
            mSignUpButton.setProgressSuccess();
        }
        mAfterMorphingExecutor.runPending(() -> mAlertDialog.cancel());
    }

    @Override
    public void onLoginError(@StringRes Integer code, String message) {
        // Both the button error state and the toast run inside the pending task, so neither
        // appears immediately.
        mAfterMorphingExecutor.runPending(() -> {
            if (mLoginButton != null && mSignUpButton != null){
                mLoginButton.setProgressError();
                mSignUpButton.setProgressError();
            }
            ShowToastHelperKt.showErrorToast(getContext(), code, message);
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        if (mForgotPasswordBtn != null)
            mForgotPasswordBtn.setProgressSuccess();
        // After success, the pending task shows a toast, returns to the login panel and restores
        // its title.
        mAfterMorphingExecutor.runPending(()-> {
            ShowToastHelperKt.showToast(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
            mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            mTitleTv.setText(R.string.LOGIN_DIALOG_TITLE);
        });
    }

    @Override
    public void onForgotRequestError(Integer code, String message) {
        mAfterMorphingExecutor.runPending(() -> {
            if (mForgotPasswordBtn != null)
                mForgotPasswordBtn.setProgressError();
            ShowToastHelperKt.showErrorToast(getContext(), code, message);
        });
    }

    @Override
    public void onLoginCompleted() {
        mAfterMorphingExecutor.runPending(() -> mAlertDialog.cancel());
        backToPreviousFragment();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Keyboard is hidden before the base dismiss handling runs.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        super.onDismiss(dialog);
    }

    /**
     * Falls back to a new feed fragment from the activity's feed template when the container was
     * empty at dialog creation.
     */
    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            goToFragment(mBaseContract.getFeedTemplate().createFeedFragment());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetLoginTypesSuccess(List<LoginTypeModel> loginTypes) {
        Timber.d(": LoginTypes = %s", loginTypes);
        loginTypesAdapter.addAll(loginTypes);
    }

    @Override
    public void onGetLoginTypesError(Integer code, String message) {
        Timber.e(": onGetLoginTypesError");
        ShowToastHelperKt.showErrorToast(getContext(), code, message);
    }

}

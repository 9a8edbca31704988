/*
 * Switches between the sign-in, sign-up, forgot password and web social login screens inside one
 * container, keeping all four as child fragments and showing one at a time. onAttach takes
 * MenuController from the activity, onCreate finds or builds the four children, and onViewCreated
 * opens sign-up or sign-in from the screen code. Each navigation method hides the keyboard, adds
 * its child on first use or shows it afterwards, and hides the others that are added, all in a
 * single transaction.
 */
package com.ralvevex.app6424.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.account.forgotpassword.BaseForgotPasswordFragment;
import com.ralvevex.app6424.fragment.account.login.BaseSignInFragment;
import com.ralvevex.app6424.fragment.account.signup.BaseSignUpFragment;
import com.ralvevex.app6424.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;

import timber.log.Timber;

public class UserLoginFragment extends Fragment implements LoginNavigationController {

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    /**
     * Completion listener passed on to the sign-in, sign-up and social login children.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    private MenuController mMenuController;

    /**
     * Built once in onCreate and kept across navigation, so a hidden screen keeps its views while
     * another is shown.
     */
    private BaseSignInFragment mBaseSignInFragment;
    private BaseSignUpFragment mBaseSignUpFragment;
    private BaseForgotPasswordFragment mBaseForgotPasswordFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;

    /**
     * The listener is held in a field, not in the arguments; an instance the system recreates
     * takes it from its parent fragment in onCreate.
     */
    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener onLoginCompletedListener) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle arguments = new Bundle();
        arguments.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must run before onCreate, which reads the templates from this controller; the lifecycle
        // calls onAttach first.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        if (mOnLoginCompletedListener == null) {
            // The parent must implement OnLoginCompletedListener, as MyAccountFragment does.
            mOnLoginCompletedListener = CastHelper.castFragment(getParentFragment(), OnLoginCompletedListener.class);
        }
        // The sub-screens are reused when restored as child fragments, otherwise created once per
        // instance. Sign-in comes from the login template and the rest from the main template.
        // Forgot password takes no listener.
        mBaseSignInFragment = (BaseSignInFragment) getChildFragmentManager().findFragmentByTag(BaseSignInFragment.getTAG());
        if (mBaseSignInFragment == null) {
            mBaseSignInFragment = mMenuController.getLoginTemplate().getSignInFragment(mOnLoginCompletedListener);
        }
        mBaseSignUpFragment = (BaseSignUpFragment) getChildFragmentManager().findFragmentByTag(BaseSignUpFragment.getTAG());
        if (mBaseSignUpFragment == null) {
            mBaseSignUpFragment = mMenuController.getMainTemplate().getSignUpFragment(mOnLoginCompletedListener);
        }
        mBaseForgotPasswordFragment = (BaseForgotPasswordFragment) getChildFragmentManager().findFragmentByTag(BaseForgotPasswordFragment.getTAG());
        if (mBaseForgotPasswordFragment == null) {
            mBaseForgotPasswordFragment = mMenuController.getMainTemplate().getForgotPasswordFragment();
        }
        mWebSocialLoginFragment = (WebSocialLoginFragment) getChildFragmentManager().findFragmentByTag(WebSocialLoginFragment.TAG);
        if (mWebSocialLoginFragment == null) {
            mWebSocialLoginFragment = mMenuController.getMainTemplate().getWebSocialLoginFragment(mOnLoginCompletedListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        // The layout must contain R.id.login_fragment, the container every child is added into.
        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Only SHOW_SIGN_IN opens sign-up through goSignIn; for example SHOW_EDIT_PROFILE (2) or a
        // missing code opens sign-in through goLogin.
        if (getArguments().getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_LOGIN) != MyAccountFragment.SHOW_SIGN_IN) {
            goLogin();
        } else {
            goSignIn();
        }
    }

    @Override
    public void goLogin() {
        Timber.d("goLogin");
        // The keyboard is hidden before every switch so it does not stay open over the next
        // screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // goLogin and goSignIn set the title, while goForgetPassword and goSocialLogin leave the
        // previous one.
        getActivity().setTitle(R.string.SIGN_IN);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The first call adds sign-in under its tag, which lets onCreate find it after recreation;
        // later calls only show it.
        if (mBaseSignInFragment.isAdded()) {
            transaction.show(mBaseSignInFragment);
        } else {
            transaction.add(R.id.login_fragment, mBaseSignInFragment, BaseSignInFragment.getTAG());
        }
        // Only children already added are hidden; one never opened has nothing to hide.
        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        // commit schedules the transaction to run later on the main thread, and nothing is added
        // to the back stack.
        transaction.commit();
    }

    @Override
    public void goSignIn() {
        Timber.d("goSignIn");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // goSignIn opens the sign-up child, under the SIGN_UP title.
        getActivity().setTitle(R.string.SIGN_UP);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }
        if (mBaseSignUpFragment.isAdded()) {
            transaction.show(mBaseSignUpFragment);
        } else {
            // Added under its tag on first use so a restored instance reuses it in onCreate.
            transaction.add(R.id.login_fragment, mBaseSignUpFragment, BaseSignUpFragment.getTAG());
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        transaction.commit();
    }

    @Override
    public void goForgetPassword() {
        Timber.d("goForgetPassword");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Hides sign-in, sign-up and social login if they are added and brings up the forgot
        // password child, keeping the current title.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }
        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.show(mBaseForgotPasswordFragment);
        } else {
            transaction.add(R.id.login_fragment, mBaseForgotPasswordFragment, BaseForgotPasswordFragment.getTAG());
        }
        if (mWebSocialLoginFragment.isAdded()) {
            transaction.hide(mWebSocialLoginFragment);
        }
        transaction.commit();
    }

    @Override
    public void goSocialLogin(String socialMediumName) {
        Timber.d("goSocialLogin");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mBaseSignInFragment.isAdded()) {
            transaction.hide(mBaseSignInFragment);
        }
        if (mBaseSignUpFragment.isAdded()) {
            transaction.hide(mBaseSignUpFragment);
        }
        if (mBaseForgotPasswordFragment.isAdded()) {
            transaction.hide(mBaseForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            // If already added it is shown, otherwise it is added under
            // WebSocialLoginFragment.TAG, the tag onCreate looks it up by.
            transaction.show(mWebSocialLoginFragment);
        } else {
            transaction.add(R.id.login_fragment, mWebSocialLoginFragment, WebSocialLoginFragment.TAG);
        }
        transaction.commit();
        // This runs right after commit, before the scheduled transaction executes, so on first use
        // the child is not yet added or shown when it is asked to load the medium.
        mWebSocialLoginFragment.loadSocialLogin(socialMediumName);
    }
}

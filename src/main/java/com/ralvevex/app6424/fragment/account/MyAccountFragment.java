/*
 * Hosts the account screens, opening the login flow as a child UserLoginFragment and leaving once
 * the user is logged in. The factory methods store which screen was asked for, and onStart reads
 * it, adds the child once and reveals the root, which stays hidden from onCreateView until then.
 * onResume and onLoginCompleted pop this fragment off the activity back stack, and for edit
 * profile or settings then navigate on. onSaveInstanceState blocks popping until the next resume.
 */
package com.ralvevex.app6424.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.listener.OnBackPressListener;

import timber.log.Timber;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    /**
     * Screen codes stored under SCREEN_TO_SHOW_EXTRA; UserLoginFragment opens sign-up only for
     * SHOW_SIGN_IN and sign-in for every other code.
     */
    public static final int SHOW_LOGIN = 0;
    public static final int SHOW_SIGN_IN = 1;
    public static final int SHOW_EDIT_PROFILE = 2;
    public static final int SHOW_MY_SETTINGS = 3;

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    private View mRoot;

    private MenuController mMenuController;

    private int mScreenToShow;

    /**
     * True between onResume and onSaveInstanceState; popFragment does nothing outside that window,
     * as the back stack cannot be popped after state is saved.
     */
    private boolean mIsAbleToPopFragment;
    /**
     * Guards against adding the child again each time onStart runs on the same instance.
     */
    private boolean mIsUserLoginShown;
    private AppCompatActivity mActivity;

    public static MyAccountFragment newLoginInstance() {
        return newInstance(SHOW_LOGIN);
    }

    public static MyAccountFragment newSignInInstance() {
        return newInstance(SHOW_SIGN_IN);
    }

    public static MyAccountFragment newEditProfileInstance() {
        return newInstance(SHOW_EDIT_PROFILE);
    }

    public static MyAccountFragment newMySettingsInstance() {
        return newInstance(SHOW_MY_SETTINGS);
    }

    private static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        mActivity = (AppCompatActivity) activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false);
        manageRootVisibility(false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    private void manageRootVisibility(boolean isEnable) {
        mRoot.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // A missing argument falls back to SHOW_MY_SETTINGS.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS);
        if (!mIsUserLoginShown) {
            showUserLogin();
            mIsUserLoginShown = true;
        }
        manageRootVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsAbleToPopFragment = true;
        // Leaves at once when an account already exists, or when a private app is showing login or
        // sign-up.
        if (mMenuController.getAccountManager().isAccountExist() || isPrivateAppAndLoginScreen()) {
            popFragment();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Popping after this point would throw, so popping waits for the next onResume.
        mIsAbleToPopFragment = false;
    }

    private void showMySettings() {
        Timber.d("showMySettings");
        popFragment();
        mMenuController.getNavigationController().goMySettings();
    }

    private void showEditProfile() {
        Timber.d("showEditProfile");
        popFragment();
        mMenuController.getNavigationController().goEditProfile();
    }

    private void showUserLogin() {
        Timber.d("showUserLogin");
        // The listener is this fragment, so login completion comes back to onLoginCompleted.
        UserLoginFragment userLoginFragment = UserLoginFragment.newInstance(mScreenToShow, this);
        // Committed now, allowing state loss, so the child is in place before onStart makes the
        // root visible.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.account_fragment_container, userLoginFragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onLoginCompleted() {
        Timber.d("onLoginCompleted");
        // For example, SHOW_EDIT_PROFILE pops this fragment and opens edit profile, while login,
        // sign-up and unknown codes only pop.
        switch (mScreenToShow) {
            case SHOW_LOGIN:
            case SHOW_SIGN_IN:
            default:
                popFragment();
                break;

            case SHOW_EDIT_PROFILE:
                showEditProfile();
                break;

            case SHOW_MY_SETTINGS:
                showMySettings();
                break;
        }
        // Runs for every screen code, after the navigation.
        mMenuController.onRegisterDeviceToken();
    }

    private void popFragment() {
        Timber.d("popFragment");
        if (mIsAbleToPopFragment) {
            // Removes back stack entries down to and including the one named with this TAG.
            mActivity.getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // On a private app's login or sign-up screen false is returned, leaving the press
        // unhandled here; any other case opens the home page and reports the press handled.
        if (isPrivateAppAndLoginScreen()) {
            return false;
        }
        mMenuController.getNavigationController().goHomePage();
        return true;
    }

    private boolean isPrivateAppAndLoginScreen() {
        return mMenuController.appConfigStorage().isPrivateApp()
                && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN);
    }
}

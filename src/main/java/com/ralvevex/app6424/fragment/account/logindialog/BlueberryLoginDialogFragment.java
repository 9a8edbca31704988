/*
 * A login dialog variant with its own layout and three progress-capable buttons, for sign in, sign
 * up and password reset, tinted with the brand color. The base class drives the flow through the
 * hooks overridden here: the layout id, button setup, and getters that return the buttons.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.view.View;

import butterknife.BindView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.ColorButtonHelper;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment extends BaseLoginDialogFragment {

    @BindView(R.id.login_button)
    CircularProgressButton mLoginButton;

    @BindView(R.id.sign_up_button)
    CircularProgressButton mSignUpButton;

    @BindView(R.id.forgot_password_button)
    CircularProgressButton mForgotPasswordBtn;

    public static BlueberryLoginDialogFragment newInstance() {
        return new BlueberryLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_blueberry_fragment_login;
    }

    /**
     * Makes all three buttons visible and colors them with the brand color from mBaseContract.
     * Each click is routed to the matching handler inherited from the base class. The button
     * fields must already be bound when this runs.
     */
    @Override
    void initSignInButton() {
        mSignUpButton.setVisibility(View.VISIBLE);
        mLoginButton.setVisibility(View.VISIBLE);
        mForgotPasswordBtn.setVisibility(View.VISIBLE);
        ColorButtonHelper.setColorCircularButtons(mBaseContract.getBrandColor(), mForgotPasswordBtn, mLoginButton, mSignUpButton);
        mSignUpButton.setOnClickListener(view -> onSignUpButtonClicked());
        mLoginButton.setOnClickListener(view -> onLoginButtonClicked());
        mForgotPasswordBtn.setOnClickListener(view -> onForgotPasswordClicked());
    }

    /**
     * The three getters return the same bound buttons that initSignInButton sets up.
     */
    @Override
    CircularProgressButton getSignInButton() {
        return mLoginButton;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return mSignUpButton;
    }

    @Override
    CircularProgressButton getResetButton() {
        return mForgotPasswordBtn;
    }
}

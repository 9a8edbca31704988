/*
 * A login dialog variant with plain Buttons whose backgrounds are built from the brand gradient.
 * It gives the base class its own layout and button setup. Its three progress-button getters
 * return null, because its buttons are not CircularProgressButton instances.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.stylefactory.ButtonStyleFactoryKt;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

public class SubstanceLoginDialogFragment extends BaseLoginDialogFragment {

    @BindView(R.id.login_button)
    Button mLoginButton;

    @BindView(R.id.sign_up_button)
    Button mSignUpButton;

    @BindView(R.id.forgot_password_button)
    Button mForgotPasswordBtn;

    public static SubstanceLoginDialogFragment newInstance() {
        return new SubstanceLoginDialogFragment();
    }

    @Override
    int getLayoutResId() {
        return R.layout.dialog_substance_fragment_login;
    }

    /**
     * Shows the login and sign-up buttons, gives all three buttons the gradient background, and
     * routes their clicks to the base handlers. The forgot-password button keeps whatever
     * visibility the layout gives it.
     */
    @Override
    void initSignInButton() {
        mLoginButton.setVisibility(View.VISIBLE);
        mSignUpButton.setVisibility(View.VISIBLE);
        setButtonsBackground(mLoginButton, mSignUpButton, mForgotPasswordBtn);
        mSignUpButton.setOnClickListener(view -> onSignUpButtonClicked());
        mLoginButton.setOnClickListener(view -> onLoginButtonClicked());
        mForgotPasswordBtn.setOnClickListener(view -> onForgotPasswordClicked());
    }

    /**
     * substanceButtonBg is called inside the loop, so each button gets its own drawable, with the
     * gradient running from top-left to bottom-right. With no arguments the loop does nothing.
     */
    private void setButtonsBackground(Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactoryKt.substanceButtonBg(getResources(),
                    mBaseContract.getBrandGradient(), GradientDrawable.Orientation.TL_BR));
        }
    }

    /**
     * All three getters return null, so the base class gets no progress button for this variant.
     */
    @Override
    CircularProgressButton getSignInButton() {
        return null;
    }

    @Override
    CircularProgressButton getSignUpButton() {
        return null;
    }

    @Override
    CircularProgressButton getResetButton() {
        return null;
    }
}

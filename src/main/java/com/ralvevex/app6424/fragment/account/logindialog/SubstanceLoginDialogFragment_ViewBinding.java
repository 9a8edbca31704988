/*
 * Binds the Substance dialog's three plain Buttons on top of the shared base bindings. The base
 * constructor runs first. On unbind these fields are cleared and then the base unbind runs, which
 * throws if the bindings were already cleared.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class SubstanceLoginDialogFragment_ViewBinding extends BaseLoginDialogFragment_ViewBinding {
  private SubstanceLoginDialogFragment target;

  @UiThread
  public SubstanceLoginDialogFragment_ViewBinding(SubstanceLoginDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // The expected type here is Button, so the layout's views at these ids only need to be
    // Buttons.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'mSignUpButton'", Button.class);
    target.mForgotPasswordBtn = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // On a second call this throws before super.unbind is reached, so the base fields are left as
    // they are.
    SubstanceLoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mForgotPasswordBtn = null;

    super.unbind();
  }
}

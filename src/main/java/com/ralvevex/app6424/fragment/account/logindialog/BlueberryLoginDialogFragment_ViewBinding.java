/*
 * Binds the Blueberry dialog's three buttons after the base binding has filled the shared fields.
 * Because super runs first, a missing shared view fails before these lookups. Unbind reverses the
 * order: it clears these fields and then calls the base unbind.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

public class BlueberryLoginDialogFragment_ViewBinding extends BaseLoginDialogFragment_ViewBinding {
  /**
   * Kept apart from the base class's target so that each level detects its own repeated unbind.
   */
  private BlueberryLoginDialogFragment target;

  @UiThread
  public BlueberryLoginDialogFragment_ViewBinding(BlueberryLoginDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", CircularProgressButton.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'mSignUpButton'", CircularProgressButton.class);
    target.mForgotPasswordBtn = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", CircularProgressButton.class);
  }

  @Override
  public void unbind() {
    // On a second call this throws before super.unbind is reached.
    BlueberryLoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mForgotPasswordBtn = null;

    super.unbind();
  }
}

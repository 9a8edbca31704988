/*
 * Connects a login dialog fragment's views to its fields and click handlers, and later disconnects
 * them. The constructor finds each view in the given source view by id, checks its type and stores
 * it on the target. Five of these views also get a debouncing click listener that forwards to a
 * method on the target. Those five views are kept in fields here so that unbind can detach their
 * listeners. Subclasses call this constructor first, and their own unbind runs before delegating
 * here.
 */
package com.ralvevex.app6424.fragment.account.logindialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class BaseLoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. Unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private BaseLoginDialogFragment target;

  /**
   * These views hold click listeners and are kept only so unbind can remove the listeners. Each
   * one is non-null from the end of construction until unbind.
   */
  private View view2131296741;

  private View view2131296738;

  private View view2131296739;

  private View view2131296454;

  private View view2131296710;

  /**
   * This must run on the UI thread. Each findRequired lookup throws if the source has no view with
   * that id or if the view is of the wrong type, so the layout must contain every id listed here.
   */
  @UiThread
  public BaseLoginDialogFragment_ViewBinding(final BaseLoginDialogFragment target, View source) {
    this.target = target;

    // One local, reused for each view that needs a listener, whether or not it also fills a field.
    View view;
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.dialog_login_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.popup_title_tv, "field 'mTitleTv'", TextView.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mLoginOrText = Utils.findRequiredViewAsType(source, R.id.login_or_text, "field 'mLoginOrText'", TextView.class);
    // The view is looked up first and cast afterwards because it is both stored as a field and
    // given a listener. The description string names both uses, so an error for a missing view
    // reports either one.
    view = Utils.findRequiredView(source, R.id.go_to_sign_up_btn, "field 'goToSignUpBtn' and method 'onGoToSignUpButtonClicked'");
    target.goToSignUpBtn = Utils.castView(view, R.id.go_to_sign_up_btn, "field 'goToSignUpBtn'", LinearLayout.class);
    view2131296741 = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread has
    // run, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSignUpButtonClicked();
      }
    });
    target.mGoToSignUpTvPrefix = Utils.findRequiredViewAsType(source, R.id.tv_go_to_sign_up_prefix, "field 'mGoToSignUpTvPrefix'", TextView.class);
    target.mGoToSignUpTvSuffix = Utils.findRequiredViewAsType(source, R.id.tv_go_to_sign_up_suffix, "field 'mGoToSignUpTvSuffix'", TextView.class);
    target.rvSocialLogin = Utils.findRequiredViewAsType(source, R.id.rv_login_types, "field 'rvSocialLogin'", RecyclerView.class);
    target.mSignUpEmailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_email_layout, "field 'mSignUpEmailLayout'", TextInputLayout.class);
    target.mSignUpEmailEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_email_edit, "field 'mSignUpEmailEdit'", EditText.class);
    target.mSignUpPasswordLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_password_layout, "field 'mSignUpPasswordLayout'", TextInputLayout.class);
    target.mSignUpPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_password_edit, "field 'mSignUpPasswordEdit'", EditText.class);
    target.mConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'mConfirmPasswordLayout'", TextInputLayout.class);
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEt'", EditText.class);
    target.mTermsTv = Utils.findRequiredViewAsType(source, R.id.terms_tv, "field 'mTermsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_to_sign_in_btn, "field 'goToSignInBtn' and method 'onGoToLoginButtonClicked'");
    target.goToSignInBtn = Utils.castView(view, R.id.go_to_sign_in_btn, "field 'goToSignInBtn'", LinearLayout.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToLoginButtonClicked();
      }
    });
    target.mGoToSignInPrefixTv = Utils.findRequiredViewAsType(source, R.id.tv_go_to_sign_in_prefix, "field 'mGoToSignInPrefixTv'", TextView.class);
    target.mGoToSignInSuffixTv = Utils.findRequiredViewAsType(source, R.id.tv_go_to_sign_in_suffix, "field 'mGoToSignInSuffixTv'", TextView.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_email_layout, "field 'mForgotPasswordLayout'", TextInputLayout.class);
    target.mForgotPasswordEt = Utils.findRequiredViewAsType(source, R.id.forgot_email_edit, "field 'mForgotPasswordEt'", TextInputEditText.class);
    target.mForgotToSignInSuffixTv = Utils.findRequiredViewAsType(source, R.id.go_to_sign_in_dialog_suffix_tv, "field 'mForgotToSignInSuffixTv'", TextView.class);
    // This view gets only a listener and no field on the target, so its description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.go_to_sign_in_btn_dialog, "method 'onBackToSignInClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToSignInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_login_dialog_popup, "method 'onCloseClicked'");
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_tv, "method 'onGoToForgotPasswordClicked'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToForgotPasswordClicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The target is copied to a local and the field set
   * to null first, so a repeated call fails at once. A subclass unbind clears its own fields
   * before calling this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseLoginDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the fragment keeps no view references after unbinding.
    target.mViewFlipper = null;
    target.mTitleTv = null;
    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mLoginOrText = null;
    target.goToSignUpBtn = null;
    target.mGoToSignUpTvPrefix = null;
    target.mGoToSignUpTvSuffix = null;
    target.rvSocialLogin = null;
    target.mSignUpEmailLayout = null;
    target.mSignUpEmailEdit = null;
    target.mSignUpPasswordLayout = null;
    target.mSignUpPasswordEdit = null;
    target.mConfirmPasswordLayout = null;
    target.mConfirmPasswordEt = null;
    target.mTermsTv = null;
    target.goToSignInBtn = null;
    target.mGoToSignInPrefixTv = null;
    target.mGoToSignInSuffixTv = null;
    target.mForgotPasswordLayout = null;
    target.mForgotPasswordEt = null;
    target.mForgotToSignInSuffixTv = null;

    // Each listener is detached before the view reference is dropped, so the views no longer call
    // back into the fragment.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
  }
}

/*
 * Binds the fragment's WebView and progress bar fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package com.ralvevex.app6424.fragment.account.websociallogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class WebSocialLoginFragment_ViewBinding implements Unbinder {
  private WebSocialLoginFragment target;

  @UiThread
  public WebSocialLoginFragment_ViewBinding(WebSocialLoginFragment target, View source) {
    this.target = target;

    // Both views are required lookups; the string names the field for the lookup's error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.google.android.gms.R.id.progressBar, "field 'mProgressBar'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebSocialLoginFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}

/*
 * Binds BaseActivity's resources through ButterKnife's Unbinder contract; the only binding reads
 * the colorPrimary colour into the activity's mPrimaryColor field.
 */
package com.ralvevex.app6424.activity.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.ralvevex.app6424.R;

public class BaseActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target);
  }

  /**
   * The view is used only to supply a Context for the colour lookup.
   */
  @Deprecated
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  /**
   * There is nothing to release because only an int was bound, but subclasses still call this
   * through super.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}

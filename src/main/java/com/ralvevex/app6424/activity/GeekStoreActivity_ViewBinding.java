/*
 * Sets GeekStoreActivity's mRoot and mBackgroundView to the coordinator and background views found
 * under a root view, and nulls both on unbind, which throws if the bindings were already cleared.
 */
package com.ralvevex.app6424.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;

public class GeekStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GeekStoreActivity target;

  @UiThread
  public GeekStoreActivity_ViewBinding(GeekStoreActivity target) {
    // Views are looked up under the window's decor view, so the content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeekStoreActivity_ViewBinding(GeekStoreActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in its
    // message.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mRoot'", CoordinatorLayout.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GeekStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mBackgroundView = null;

    super.unbind();
  }
}

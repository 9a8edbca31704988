/*
 * Looks up the app tile's icon and title views for MyAppViewHolder and nulls them on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.DownloadableIconView;

public class MyAppViewHolder_ViewBinding implements Unbinder {
  private MyAppViewHolder target;

  @UiThread
  public MyAppViewHolder_ViewBinding(MyAppViewHolder target, View source) {
    this.target = target;

    target.mDownloadableView = Utils.findRequiredViewAsType(source, R.id.downloadable_icon, "field 'mDownloadableView'", DownloadableIconView.class);
    // The title id is resolved through the es.dmoral.toasty R class, so the item layout must
    // contain a TextView with that id or this throws.
    target.mTitleView = Utils.findRequiredViewAsType(source, es.dmoral.toasty.R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppViewHolder target = this.target;
    // A second unbind throws here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadableView = null;
    target.mTitleView = null;
  }
}

/*
 * Binds PreviousSearchViewHolder's text view, found through the delimiter title id, and releases
 * it on unbind.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class PreviousSearchViewHolder_ViewBinding implements Unbinder {
  private PreviousSearchViewHolder target;

  @UiThread
  public PreviousSearchViewHolder_ViewBinding(PreviousSearchViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the row layout lacks a TextView with this id.
    target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.delimiter_title_tv, "field 'mSearchTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousSearchViewHolder target = this.target;
    // Unbinding works only once; unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTv = null;
  }
}

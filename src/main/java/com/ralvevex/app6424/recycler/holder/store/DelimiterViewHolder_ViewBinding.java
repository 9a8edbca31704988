/*
 * Wires the delimiter holder's title TextView from the item view and clears it again, following
 * ButterKnife's Unbinder contract.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class DelimiterViewHolder_ViewBinding implements Unbinder {
  private DelimiterViewHolder target;

  @UiThread
  public DelimiterViewHolder_ViewBinding(DelimiterViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout has no TextView with this id.
    target.mDelimiterTitleTv = Utils.findRequiredViewAsType(source, R.id.delimiter_title_tv, "field 'mDelimiterTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelimiterViewHolder target = this.target;
    // Unbinding works only once; a second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelimiterTitleTv = null;
  }
}

/*
 * Links the search-user row's avatar, name and root views to the holder fields by resource id.
 * unbind nulls those fields again and may be called only once.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchUserViewHolder_ViewBinding implements Unbinder {
  private ChatSearchUserViewHolder target;

  @UiThread
  public ChatSearchUserViewHolder_ViewBinding(ChatSearchUserViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has an unexpected type.
    target.mUserLogoIv = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoIv'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTv'", TextView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.recycler_item_root, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a repeat call hits the guard above.
    this.target = null;

    target.mUserLogoIv = null;
    target.mUserNameTv = null;
    target.mRoot = null;
  }
}

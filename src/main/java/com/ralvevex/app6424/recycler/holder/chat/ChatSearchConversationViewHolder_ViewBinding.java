/*
 * Links the search-conversation row's views to the holder fields by resource id, and clears them
 * on unbind, which may run only once. No click listener is attached here; the holder sets its own
 * on mRoot in each bind.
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

public class ChatSearchConversationViewHolder_ViewBinding implements Unbinder {
  private ChatSearchConversationViewHolder target;

  @UiThread
  public ChatSearchConversationViewHolder_ViewBinding(ChatSearchConversationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these six views fails as soon as the holder is bound.
    target.mUserLogoIv = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoIv'", CircleImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameTv'", TextView.class);
    target.mMessageTv = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mMessageTv'", TextView.class);
    target.mMessageDateTv = Utils.findRequiredViewAsType(source, R.id.user_message_date, "field 'mMessageDateTv'", TextView.class);
    target.mMessageCountTv = Utils.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mMessageCountTv'", TextView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.recycler_item_root, "field 'mRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchConversationViewHolder target = this.target;
    // Guards against a second unbind. The target reference is dropped before the fields are
    // cleared, so a repeat call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLogoIv = null;
    target.mUserNameTv = null;
    target.mMessageTv = null;
    target.mMessageDateTv = null;
    target.mMessageCountTv = null;
    target.mRoot = null;
  }
}

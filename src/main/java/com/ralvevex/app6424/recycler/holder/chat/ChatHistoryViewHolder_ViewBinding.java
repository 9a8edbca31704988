/*
 * Connects the chat-history row's views to its holder fields by resource id, and routes clicks on
 * the row root to onRootClicked. The constructor looks up each view and attaches the click
 * listener. unbind clears the fields and detaches the listener, and may run only once.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryViewHolder_ViewBinding implements Unbinder {
  private ChatHistoryViewHolder target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View rootView;

  @UiThread
  public ChatHistoryViewHolder_ViewBinding(final ChatHistoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five typed views plus the root.
    target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.user_message, "field 'mMessage'", TextView.class);
    target.mNewMessagesCountView = Utils.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.user_message_date, "field 'mMessageDate'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.recycler_item_root, "method 'onRootClicked'");
    // A debouncing listener, so a rapid second tap does not trigger a second call to
    // onRootClicked.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRootClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatHistoryViewHolder target = this.target;
    // A second call throws here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserLogoView = null;
    target.mUserNameView = null;
    target.mMessage = null;
    target.mNewMessagesCountView = null;
    target.mMessageDate = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}

/*
 * Shows an existing conversation in chat search results: the other member's name and avatar, the
 * last message or a no-messages text, and its relative time. The unread badge is hidden on every
 * bind. Tapping the row reports the conversation to the search adapter's listener through
 * onOpenConversationClicked.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app6424.util.TimeUtilsKt;
import com.ralvevex.app6424.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatSearchConversationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo) CircleImageView mUserLogoIv;
    @BindView(R.id.user_name) TextView mUserNameTv;
    @BindView(R.id.user_message) TextView mMessageTv;
    @BindView(R.id.user_message_date) TextView mMessageDateTv;
    @BindView(R.id.new_messages_count) TextView mMessageCountTv;
    @BindView(R.id.recycler_item_root) View mRoot;

    private final MenuController mMenuController;
    private final ChatSearchAdapter.OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchConversationViewHolder(View itemView, MenuController menuController,
                                            ChatSearchAdapter.OnSendMessageClickListener sendMessageClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnSendMessageClickListener = sendMessageClickListener;
    }

    public void bind(ChatConversationModel model) {
        // When Utils.isEmpty reports the body empty, the row shows the NO_MESSAGES string and
        // hides the date. lastMessage itself is dereferenced here, so it must not be null.
        boolean haveMessage = !Utils.isEmpty(model.lastMessage().body());

        ChatMember otherMember = getChatMember(model.members());
        mMessageCountTv.setVisibility(View.GONE);

        // With no other member found, the name and avatar views are left as they are.
        if (otherMember != null) {
            mUserNameTv.setText(otherMember.fullName());
            mMenuController.getImageDownloader().downloadArtyGeekImage(otherMember.imageName(),
                    R.drawable.image_placeholder, mUserLogoIv);
        }

        Context context = mMessageTv.getContext();
        String lastMessage = haveMessage ? model.lastMessage().body() : context.getString(R.string.NO_MESSAGES);
        mMessageTv.setText(lastMessage);

        if (haveMessage) {
            mMessageDateTv.setVisibility(View.VISIBLE);
            String messageTime = TimeUtilsKt.getRelativeTime(model.lastMessage().createdOn());
            mMessageDateTv.setText(messageTime);
        } else {
            mMessageDateTv.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a click always carries the model bound most
        // recently.
        mRoot.setOnClickListener(v -> mOnSendMessageClickListener.onOpenConversationClicked(model));
    }

    /**
     * Returns the first member whose id differs from the signed-in account's id, or null when the
     * list is empty or every member has that id. Example: members with ids 5 and 8 and account id
     * 5 give the member with id 8.
     */
    private ChatMember getChatMember(List<ChatMember> users) {
        for (ChatMember user : users) {
            if (user.id() != mMenuController.getAccountManager().restoreAccount().id()) {
                return user;
            }
        }

        return null;
    }
}

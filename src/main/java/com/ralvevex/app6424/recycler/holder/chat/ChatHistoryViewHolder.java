/*
 * Shows one chat-history row: avatar, name, last message, relative time, and an unread-count badge
 * tinted with the brand color. bind fills the row from a conversation model and keeps that model.
 * onRootClicked opens the stored model and receiveNewMessage updates it in place, so bind must run
 * before either. Because receiveNewMessage mutates the stored model through its setters, the
 * changed last message and count stay in that model.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.util.LastMessageBuilder;
import com.ralvevex.app6424.util.TimeUtilsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.user_logo) CircleImageView mUserLogoView;
    @BindView(R.id.user_name) TextView mUserNameView;
    @BindView(R.id.user_message) TextView mMessage;
    @BindView(R.id.new_messages_count) TextView mNewMessagesCountView;
    @BindView(R.id.user_message_date) TextView mMessageDate;

    /**
     * Set by bind and used by the click handler and receiveNewMessage; it is null until the first
     * bind.
     */
    private ChatConversationModel mModel;

    public ChatHistoryViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(ChatConversationModel model) {
        mModel = model;

        List<ChatMember> members = mModel.members();

        // Only conversations with exactly one member get an avatar name and full name. With zero
        // or several members, both values are passed on as null, and setText(null) shows an empty
        // name.
        String imageName = members.size() == 1 ? members.get(0).imageName() : null;
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);

        String fullName = members.size() == 1 ? members.get(0).fullName() : null;
        mUserNameView.setText(fullName);

        mMessage.setText(LastMessageBuilder.getLastMessage(model, mMessage.getContext()));

        String messageDate = TimeUtilsKt.getRelativeTime(model.lastMessage().createdOn());
        mMessageDate.setText(messageDate);

        int amountOfMessages = mModel.amountOfNewMessages();
        // A count of zero or less hides the badge. A count of 3 shows the text 3.
        if (amountOfMessages > 0) {
            mNewMessagesCountView.setText(String.valueOf(amountOfMessages));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        } else {
            mNewMessagesCountView.setVisibility(View.GONE);
        }

        // The badge background must be a GradientDrawable, or the cast throws. The tint is applied
        // even when the badge is hidden, so it already has the brand color when a later message
        // shows it.
        GradientDrawable circleDrawable = (GradientDrawable) mNewMessagesCountView.getBackground();
        circleDrawable.setColor(mMenuController.getBrandColor());
    }

    @OnClick(R.id.recycler_item_root)
    public void onRootClicked() {
        mMenuController.getNavigationController().goExistedChatRoom(mModel);
    }

    public void receiveNewMessage(ChatMessage message) {
        mModel.setLastMessage(message);

        if (message.isOwn()) {
            // Reset new messages count if current user send the message.
            mModel.setAmountOfNewMessages(0);
            mNewMessagesCountView.setVisibility(View.GONE);
        } else {
            // Counts up from the stored value: 2 unread becomes 3, and the badge shows 3.
            int amountOfMessages = mModel.amountOfNewMessages();

            mModel.setAmountOfNewMessages(amountOfMessages + 1);
            mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        }

        // Only the message text and the badge change here. The date view keeps the time set by the
        // last bind.
        mMessage.setText(message.body());
    }
}

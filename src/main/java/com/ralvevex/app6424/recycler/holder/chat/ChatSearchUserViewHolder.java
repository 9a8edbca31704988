/*
 * Shows a user who has no existing conversation in chat search results, with the user's name and
 * avatar. Taps are reported through onCreateConversationClicked so the listener can start a new
 * chat.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;
import com.ralvevex.app6424.recycler.adapter.chat.ChatSearchAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchUserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo) CircleImageView mUserLogoIv;
    @BindView(R.id.user_name) TextView mUserNameTv;
    @BindView(R.id.recycler_item_root) View mRoot;

    private final MenuController mMenuController;
    private final ChatSearchAdapter.OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchUserViewHolder(View itemView, MenuController menuController,
                                    ChatSearchAdapter.OnSendMessageClickListener searchMessageClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnSendMessageClickListener = searchMessageClickListener;
    }

    public void bind(NewUserConversationModel newUser) {
        // A null user leaves the name and avatar untouched, but still gets a click listener, which
        // then passes null on.
        if (newUser != null) {
            mUserNameTv.setText(newUser.getFullName());
            mMenuController.getImageDownloader().downloadArtyGeekImage(newUser.getImageName(),
                    R.drawable.image_placeholder, mUserLogoIv);
        }

        // Set on every bind so the click carries the user currently shown, not one from an earlier
        // position of the recycled row.
        mRoot.setOnClickListener(view -> mOnSendMessageClickListener.onCreateConversationClicked(newUser));
    }
}

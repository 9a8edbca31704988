/*
 * Shows search results that mix existing conversations and users with no conversation yet,
 * optionally split by a delimiter row. The delimiter is stored as a null entry in the same list,
 * and getItemViewType maps null to DELIMETER_VIEW_TYPE. Every non-null model reports its own view
 * type. addAll replaces the list, while the two pagination methods and addDelimeter append to its
 * end, so order depends on the call order. Holders get the click listener, which they use to open
 * an existing conversation or create a new one.
 */
package com.ralvevex.app6424.recycler.adapter.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.search.BaseChatSearchModel;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;
import com.ralvevex.app6424.recycler.holder.chat.ChatSearchConversationViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.ChatSearchDelimeterViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.ChatSearchUserViewHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatSearchAdapter extends RecyclerView.Adapter {

    /**
     * Public, so models can return these values from getViewType. They must match the cases in
     * onCreateViewHolder.
     */
    public static final int CONVERSATION_VIEW_TYPE = 0;
    public static final int USER_VIEW_TYPE = 1;
    private static final int DELIMETER_VIEW_TYPE = 2;

    private final MenuController mMenuController;
    private final List<BaseChatSearchModel> mChatSearchModels = new ArrayList<>();
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchAdapter(MenuController menuController, OnSendMessageClickListener onSendMessageClickListener) {
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    /**
     * Takes a raw list. Its elements must be BaseChatSearchModel instances or null, or the casts
     * in getItemViewType and onBindViewHolder throw ClassCastException.
     */
    public void addAll(List mixList) {
        Timber.d("ChatSearchAdapter add all");
        mChatSearchModels.clear();
        mChatSearchModels.addAll(mixList);
        notifyDataSetChanged();
    }

    /**
     * Appends after whatever is there, including a delimiter. For example, [c1, c2, null] plus
     * [u1] gives [c1, c2, null, u1].
     */
    public void addUserPaginationList(List<NewUserConversationModel> users) {
        Timber.d("addUserPaginationList");
        mChatSearchModels.addAll(users);
        notifyDataSetChanged();
    }

    public void addConversationPaginationList(List<ChatConversationModel> conversations) {
        Timber.d("addConversationPaginationList");
        mChatSearchModels.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Adds at most one delimiter, always at the current end. No notify is sent, so the row appears
     * on the next notify.
     */
    public void addDelimeter() {
        Timber.d("addDelimeter");
        if (!mChatSearchModels.contains(null)) { // null is delimeter
            mChatSearchModels.add(null);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case CONVERSATION_VIEW_TYPE:
                view = layoutInflater.inflate(
                        mMenuController.getMainTemplate().getChatSearchConversationItemLayoutId(), parent, false);
                return new ChatSearchConversationViewHolder(view, mMenuController, mOnSendMessageClickListener);
            case USER_VIEW_TYPE:
                view = layoutInflater.inflate(
                        mMenuController.getMainTemplate().getChatSearchUserItemLayoutId(), parent, false);
                return new ChatSearchUserViewHolder(view, mMenuController, mOnSendMessageClickListener);
            case DELIMETER_VIEW_TYPE:
                view = layoutInflater.inflate(
                        mMenuController.getMainTemplate().getChatSearchDelimiterLayoutId(), parent, false);
                return new ChatSearchDelimeterViewHolder(view);
        }
        // Thrown for any view type other than the three handled above.
        throw new IllegalArgumentException("View type not found");
    }

    /**
     * Delimiter rows have no model and are not bound. Conversation and user rows cast their model
     * to match the holder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewHolderType = holder.getItemViewType();
        BaseChatSearchModel chatSearchModel = mChatSearchModels.get(position);
        switch (viewHolderType) {
            case CONVERSATION_VIEW_TYPE:
                ChatSearchConversationViewHolder chatSearchConversationViewHolder = (ChatSearchConversationViewHolder) holder;
                chatSearchConversationViewHolder.bind((ChatConversationModel) chatSearchModel);
                break;
            case USER_VIEW_TYPE:
                ChatSearchUserViewHolder chatSearchUserViewHolder = (ChatSearchUserViewHolder) holder;
                chatSearchUserViewHolder.bind((NewUserConversationModel) chatSearchModel);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        BaseChatSearchModel chatSearchModel = mChatSearchModels.get(position);
        if (chatSearchModel != null) {
            return chatSearchModel.getViewType();
        }
        return DELIMETER_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mChatSearchModels.size();
    }

    /**
     * Passed to both conversation and user holders: one method is for creating a conversation with
     * a new user, the other for opening an existing one.
     */
    public interface OnSendMessageClickListener {

        void onCreateConversationClicked(NewUserConversationModel newUserConversationModel);

        void onOpenConversationClicked(ChatConversationModel chatConversationModel);
    }
}

/*
 * Keeps the ordered list of chat conversations for a RecyclerView and updates single rows when a
 * message arrives. addAll replaces the whole list. onMessageReceived finds the conversation by id,
 * stores the message as its last one, moves it to the top and passes the event as a change
 * payload. The payload path in onBindViewHolder then gives only the new message to the holder
 * instead of doing a full rebind. Row layout and holders both come from the template held by the
 * MenuController.
 */
package com.ralvevex.app6424.recycler.adapter.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app6424.recycler.holder.chat.ChatHistoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryViewHolder> {

    private final MenuController mMenuController;
    private final List<ChatConversationModel> mItems = new ArrayList<>();

    public ChatHistoryAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * Replaces rather than appends: old items are dropped and every row is redrawn.
     */
    public void addAll(List<ChatConversationModel> history) {
        mItems.clear();
        mItems.addAll(history);
        notifyDataSetChanged();
    }

    /**
     * Returns false when no loaded conversation has the message's conversation id, so the caller
     * can handle that case itself. The payload change is sent while the row is still at index i,
     * and only then are the list and the view moved. With rows [A, B, C] and a message for C, row
     * 2 gets the payload and then moves to 0, giving [C, A, B]. Only the first match is handled.
     */
    public boolean onMessageReceived(ChatMessageReceivedEvent event) {
        ChatMessage chatMessage = event.chatMessage();
        for (int i = 0; i < mItems.size(); i++) {
            ChatConversationModel currentConversation = mItems.get(i);
            if (chatMessage.conversationId().equals(currentConversation.id())) {
                currentConversation.setLastMessage(chatMessage);
                notifyItemChanged(i, event);
                mItems.remove(i);
                mItems.add(0, currentConversation);
                notifyItemMoved(i, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy, so changes made through it skip the notify calls.
     */
    public List<ChatConversationModel> getConversation() {
        return mItems;
    }

    @Override
    @NonNull
    public ChatHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View chatHistoryItemView = LayoutInflater.from(parent.getContext())
                .inflate(mMenuController.getMainTemplate().getConversationItemLayoutId(), parent, false);
        return new ChatHistoryViewHolder(chatHistoryItemView, mMenuController);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHistoryViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    /**
     * An empty payload list means a full bind. Otherwise only ChatMessageReceivedEvent payloads
     * are used, each handing its message to the holder in order, and any other payload objects are
     * ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull ChatHistoryViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object payloadObj : payloads) {
                if (payloadObj instanceof ChatMessageReceivedEvent) {
                    ChatMessage chatMessage = ((ChatMessageReceivedEvent) payloadObj).chatMessage();
                    holder.receiveNewMessage(chatMessage);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

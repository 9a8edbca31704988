/*
 * Declares the two sides of the chat history screen: the view receives fetched conversations or an
 * error and also handles pull-to-refresh and the drawer option, while the presenter fetches the
 * history and registers or unregisters a chat for notifications by id.
 */
package com.ralvevex.app6424.fragment.chat.history;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;

import java.util.List;

interface ChatHistoryContract {
    interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        void onConversationsReceived(List<ChatConversationModel> conversations);

        void onConversationsError(Integer errorType, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestChatHistory();

        abstract void registerChat(String chatId);

        abstract void unregisterChat(String chatId);
    }
}

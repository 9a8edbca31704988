/*
 * Turns the fragment's requests into calls on the network and notification helpers taken from the
 * MenuController. The conversation request runs asynchronously, and its result or error is passed
 * back to the view through onConversationsReceived or onConversationsError, while chat
 * registration calls go straight to the notification handler.
 */
package com.ralvevex.app6424.fragment.chat.history;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;

import java.util.List;

class ChatHistoryPresenter extends ChatHistoryContract.Presenter {

    private final ChatHistoryContract.View mView;

    private final RequestManager mRequestManager;
    private final NotificationHandler mNotificationHandler;

    /**
     * Both helpers are read once here, so the controller must already provide them when the
     * fragment builds the presenter in onViewCreated.
     */
    ChatHistoryPresenter(ChatHistoryContract.View view, MenuController menuController) {
        mView = view;

        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }

    @Override
    public void requestChatHistory() {
        // The subscription is handed to BasePresenter through addSubscription; each call starts a
        // new request and adds another subscription.
        addSubscription(mRequestManager.getConversations(new ResponseSubscriber<List<ChatConversationModel>>() {
            @Override
            public void onSuccess(List<ChatConversationModel> chats) {
                mView.onConversationsReceived(chats);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorType, String message) {
                mView.onConversationsError(errorType, message);
            }
        }));
    }

    @Override
    public void registerChat(String chatId) {
        mNotificationHandler.registerChat(chatId);
    }

    @Override
    public void unregisterChat(String chatId) {
        mNotificationHandler.unregisterChat(chatId);
    }
}

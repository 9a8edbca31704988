/*
 * Declares the chat room's two sides: a View that the presenter calls back into and an abstract
 * Presenter that the view drives. Each presenter method starts a request or storage step, and the
 * outcome arrives later through a matching View callback, such as getConversationMessages ending
 * in onMessagesReceived or onMessagesReceivedError. Through the interfaces it extends, the View
 * also acts as the refresh listener, the adapter's message-action callback, a pagination list
 * view, a drawer option handler and the bottom picker's click listener, so one object answers all
 * of them.
 */
package com.ralvevex.app6424.fragment.chat.room;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.fragment.BasePaginationListView;
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app6424.model.PaginationResponse;
import com.ralvevex.app6424.model.chat.ChatConversationData;
import com.ralvevex.app6424.model.chat.ChatCreateMessage;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.ListItem;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.file.AttachmentModel;
import com.ralvevex.app6424.model.file.UploadedFileModel;
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app6424.view.ChatBottomPicker;

import java.util.List;

interface ChatRoomContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, BasePaginationListView, OnDrawerOptionEnabled, ChatBottomPicker.OnPickerItemsClickListener {

        /**
         * isPagination is the same flag the caller passed to getConversationMessages, echoed back
         * with the response.
         */
        void onMessagesReceived(PaginationResponse<ChatMessage> messages, boolean isPagination);
        void onMessagesReceivedError(String message);
        void onConversationWithAdminReceived(ChatConversationModel conversationModel);
        void onConversationWithAdminReceivedError(String message);
        void onMessageSentSuccess(ChatMessage message);
        void onMessageSentError();
        void onUploadSuccess(UploadedFileModel result, AttachmentModel attachmentModel);
        /**
         * Carries the raw exception along with either a string resource id or a message text,
         * whichever the subscriber supplied.
         */
        void onUploadError(RetrofitException exception, Integer messageResId, String message);
        void onMessageEditSuccess(ChatMessage editedMessage);
        /**
         * Receives the position that was given to removeMessage, unchanged, rather than one looked
         * up again after the deletion.
         */
        void onDeleteMessageSuccess(int adapterPosition);
        void onDeleteMessageFail(Integer messageResId, String message);
        void addNotSentMessages(List<ChatMessage> notSentMessages);
    }

    /**
     * The methods are package-private and abstract, so only code in this package can call them,
     * and implementations report results through View instead of returning them.
     */
    abstract class Presenter extends BasePresenter {
        abstract void getConversationMessages(String conversationId, Integer lastId, boolean isPagination);
        abstract void requestConversationWithAdmin();
        abstract void requestSendMessage(ChatCreateMessage message);
        abstract void requestEditMessage(ChatMessage message);
        abstract void saveRetryMessage(ChatMessage message);
        abstract void sendSeenRequest(List<ListItem> chatListItems, ChatConversationData conversationData);
        abstract void sendIsTyping(String conversationId);
        abstract void upload(AttachmentModel attachmentModel);
        abstract void cancelUpload();
        abstract void tryGetNotSentMessages(String conversationId);
        abstract void removeNotSentMessageIfNeed(ChatMessage sentMessage);
        abstract void removeMessage(ChatMessage messageToRemove, int adapterPosition);
        abstract void registerChat(String conversationId);
        abstract void unregisterChat(String conversationId);
    }

}

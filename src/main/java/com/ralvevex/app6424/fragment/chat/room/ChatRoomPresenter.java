/*
 * Turns each contract request into a RequestManager call whose subscriber forwards success or
 * failure to the view, and registers every subscription with the base presenter through
 * addSubscription. Messages that could not be sent are kept in a retry repository that is created
 * on first use and registered with addCloseable; saving, listing and removing all share that one
 * instance. Uploads are routed by attachment type to one of four endpoints, all using the same
 * subscriber shape. Typing and seen notifications are sent with no reaction to their outcome, and
 * chat registration is passed straight to the notification handler.
 */
package com.ralvevex.app6424.fragment.chat.room;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.ProgressResponseSubscriber;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.component.notification.NotificationHandler;
import com.ralvevex.app6424.db.repository.chat.ChatRetryMessageTableRepository;
import com.ralvevex.app6424.model.PaginationResponse;
import com.ralvevex.app6424.model.chat.ChatConversationData;
import com.ralvevex.app6424.model.chat.ChatCreateMessage;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.ChatSeenModel;
import com.ralvevex.app6424.model.chat.ConversationId;
import com.ralvevex.app6424.model.chat.ListItem;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.file.AttachmentModel;
import com.ralvevex.app6424.model.file.ServerAttachmentType;
import com.ralvevex.app6424.model.file.UploadedFileModel;
import com.ralvevex.app6424.util.ChatRoomHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class ChatRoomPresenter extends ChatRoomContract.Presenter {

    private final ChatRoomContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Used only to register and unregister the conversation by id.
     */
    private final NotificationHandler mNotificationHandler;
    /**
     * Null until the first retry-related call, which is why it is not final.
     */
    private ChatRetryMessageTableRepository mRetryMessageRepository;

    /**
     * Takes the request manager and notification handler from menuController once; the retry
     * repository is not created here.
     */
    ChatRoomPresenter(ChatRoomContract.View state, MenuController menuController) {
        mView = state;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }

    @Override
    public void registerChat(String conversationId) {
        mNotificationHandler.registerChat(conversationId);
    }

    @Override
    public void unregisterChat(String conversationId) {
        mNotificationHandler.unregisterChat(conversationId);
    }

    @Override
    public void getConversationMessages(final String conversationId, final Integer lastId, final boolean isPagination) {
        addSubscription(mRequestManager.getConversationMessages(conversationId, lastId,
                new ResponseSubscriber<PaginationResponse<ChatMessage>>() {

                    @Override
                    public void onSuccess(PaginationResponse<ChatMessage> chatConversationMessages) {
                        mView.hideLoading();
                        mView.onMessagesReceived(chatConversationMessages, isPagination);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        mView.hideLoading();
                        mView.onMessagesReceivedError(message);
                    }

                }));
    }

    @Override
    public void requestConversationWithAdmin() {
        addSubscription(mRequestManager.getConversationWithAdmin(
                new ResponseSubscriber<ChatConversationModel>() {

                    @Override
                    public void onSuccess(ChatConversationModel chatConversationModel) {
                        mView.hideLoading();
                        mView.onConversationWithAdminReceived(chatConversationModel);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        mView.hideLoading();
                        mView.onConversationWithAdminReceivedError(message);
                    }

                }));
    }

    @Override
    public void requestSendMessage(ChatCreateMessage message) {
        addSubscription(mRequestManager.sendMessage(message,
                new ResponseSubscriber<ChatMessage>() {

                    @Override
                    public void onSuccess(ChatMessage chatMessage) {
                        mView.onMessageSentSuccess(chatMessage);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        // The failure details are dropped, and the view gets a bare
                        // onMessageSentError.
                        mView.onMessageSentError();
                    }

                }));
    }

    @Override
    public void requestEditMessage(ChatMessage message) {
        addSubscription(mRequestManager.editMessage(message,
                new ResponseSubscriber<ChatMessage>() {

                    @Override
                    public void onSuccess(ChatMessage editedMessage) {
                        mView.onMessageEditSuccess(editedMessage);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                        // An edit failure reports through the same onMessageSentError callback as
                        // a failed send, so the view cannot tell the two apart from the callback
                        // alone.
                        mView.onMessageSentError();
                    }

                }));
    }

    @Override
    public void saveRetryMessage(ChatMessage chatMessage) {
        // The repository is built and passed to addCloseable only once; later calls reuse it.
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        // Stored under the message's own conversationId, the key tryGetNotSentMessages later reads
        // back.
        mRetryMessageRepository.add(chatMessage.conversationId(), chatMessage);
    }

    @Override
    public void sendIsTyping(String conversationId) {
        addSubscription(mRequestManager.sendIsTyping(new ConversationId(conversationId),
                new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // nothing...
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer messageResId,
                                        String errorMessage) {
                        // nothing...
                    }
                }));
    }

    /**
     * Same empty-callback shape, marking messageId as seen in conversationId.
     */
    private void sendSeen(String conversationId, int messageId) {
        addSubscription(mRequestManager
                .sendSeen(new ChatSeenModel(conversationId, messageId),
                        new ResponseSubscriber<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody responseBody) {
                                // nothing...
                            }

                            @Override
                            public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                                // nothing...
                            }
                        }));
    }

    @Override
    public void cancelUpload() {
        onDestroy();
    }

    /**
     * Each upload gets its own subscriber bound to its attachment, so a success can pair the
     * server's file model with the attachment that produced it.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber(final AttachmentModel attachmentModel) {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {

            @Override
            public void onSuccess(List<UploadedFileModel> result) {
                // A null or empty result produces no view callback at all, and only the first file
                // is reported; for a list of three, the second and third are ignored.
                if ((result != null) && !result.isEmpty()) {
                    UploadedFileModel uploadedFileModel = result.get(0);
                    mView.onUploadSuccess(uploadedFileModel, attachmentModel);
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer messageResId, String message) {
                mView.onUploadError(exception, messageResId, message);
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress) {
                // nothing...
            }

        };
    }

    @Override
    public void upload(AttachmentModel attachmentModel) {
        // A type matching none of the four cases leaves the switch without uploading anything or
        // calling the view.
        switch (attachmentModel.type()) {
            case ServerAttachmentType.IMAGE:
                uploadImage(attachmentModel);
                break;
            case ServerAttachmentType.VIDEO:
                uploadVideo(attachmentModel);
                break;
            case ServerAttachmentType.AUDIO:
                uploadAudioFile(attachmentModel);
                break;
            case ServerAttachmentType.FILE:
                uploadFile(attachmentModel);
                break;
        }
    }

    @Override
    public void tryGetNotSentMessages(String conversationId) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        // The values are copied into a new ArrayList before they reach the view.
        List<ChatMessage> messageList = new ArrayList<>(mRetryMessageRepository.toValuesList(conversationId));
        mView.addNotSentMessages(messageList);
    }

    @Override
    public void removeNotSentMessageIfNeed(ChatMessage sentMessage) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        // Removal is keyed on the message object, not on a conversation id; whether a stored entry
        // matches is decided by the repository.
        mRetryMessageRepository.remove(sentMessage);
    }

    @Override
    void sendSeenRequest(List<ListItem> chatListItems, ChatConversationData conversationData) {
        // A seen receipt goes out only when the conversation already has an id and
        // ChatRoomHelper.isExistMoreThenOneMessage accepts the list; the message marked seen is
        // the one getLastMessage returns, and a null there skips the request.
        if (conversationData.hasConversationId() && ChatRoomHelper.isExistMoreThenOneMessage(chatListItems)) {
            ChatMessage lastMessage = ChatRoomHelper.getLastMessage(chatListItems);
            if (lastMessage != null) {
                sendSeen(conversationData.conversationId(), lastMessage.id());
            }
        }
    }

    @Override
    void removeMessage(ChatMessage messageToRemove, final int adapterPosition) {
        addSubscription(mRequestManager.deleteMessage(messageToRemove.id(),
                new ResponseSubscriber<ChatMessage>() {
                    @Override
                    public void onSuccess(ChatMessage removedMessage) {
                        mView.onDeleteMessageSuccess(adapterPosition);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer messageResId,
                                        String message) {
                        mView.onDeleteMessageFail(messageResId, message);
                    }
                }));
    }


    /*
     * uploading methods
     * */

    private void uploadImage(final AttachmentModel attachmentModel) {
        // Only the attachment's fileUri is sent; the four helpers differ just in which
        // RequestManager upload method they call.
        ProgressResponseSubscriber<List<UploadedFileModel>> subscriber = createUploadSubscriber(attachmentModel);
        addSubscription(mRequestManager.uploadImage(attachmentModel.fileUri(), subscriber));
    }

    private void uploadVideo(final AttachmentModel attachmentModel) {
        ProgressResponseSubscriber<List<UploadedFileModel>> subscriber = createUploadSubscriber(attachmentModel);
        addSubscription(mRequestManager.uploadVideo(attachmentModel.fileUri(), subscriber));
    }

    private void uploadAudioFile(final AttachmentModel attachmentModel) {
        ProgressResponseSubscriber<List<UploadedFileModel>> subscriber = createUploadSubscriber(attachmentModel);
        addSubscription(mRequestManager.uploadAudio(attachmentModel.fileUri(), subscriber));
    }

    private void uploadFile(AttachmentModel attachmentModel) {
        ProgressResponseSubscriber<List<UploadedFileModel>> subscriber = createUploadSubscriber(attachmentModel);
        addSubscription(mRequestManager.uploadFile(attachmentModel.fileUri(), subscriber));
    }

}

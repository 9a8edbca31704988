/*
 * Backs a chat room list that mixes messages with date headers. It picks one of thirteen view
 * types per row and builds most holders through the template from the MenuController. Single
 * messages are inserted at index 0, while paged lists are appended at the end. Incoming messages
 * go through addMessageIfNotExist, which matches by randomId and then replaces the message,
 * re-inserts it or adds it with date grouping. Upload state is kept in a set of ids, selection in
 * one position, and audio playback in the AudioView clicked last, so clicking a different one
 * stops the previous one.
 */
package com.ralvevex.app6424.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.ChatSeenModel;
import com.ralvevex.app6424.model.chat.DateItem;
import com.ralvevex.app6424.model.chat.ListItem;
import com.ralvevex.app6424.model.chat.MessageStatus;
import com.ralvevex.app6424.model.chat.MessageType;
import com.ralvevex.app6424.model.eventbus.chat.ChatRetryMessageEvent;
import com.ralvevex.app6424.model.file.AttachmentModel;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.ralvevex.app6424.model.file.ServerAttachmentType;
import com.ralvevex.app6424.recycler.holder.chat.message.DateViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.SomebodyMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder;
import com.ralvevex.app6424.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder;
import com.ralvevex.app6424.util.ChatRoomHelper;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.view.audioplayer.AudioView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids 0 to 12 must stay distinct, because onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 0;
    /**
     * Sentinel for "nothing selected", with the same value lastSelectedPosition starts with.
     */
    public static final int NO_SELECTED_POSITION = -1;
    private static final int VIEW_TYPE_SOMEBODY_MESSAGE = 1;
    private static final int VIEW_TYPE_MY_IMAGE_MESSAGE = 2;
    private static final int VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3;
    private static final int VIEW_TYPE_MY_VIDEO_MESSAGE = 4;
    private static final int VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5;
    private static final int VIEW_TYPE_MY_AUDIO_MESSAGE = 6;
    private static final int VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7;
    private static final int VIEW_TYPE_MY_FILE_MESSAGE = 8;
    private static final int VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9;
    private static final int VIEW_TYPE_DATE = 10;
    private static final int VIEW_TYPE_MY_LOCATION_MESSAGE = 11;
    private static final int VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE = 12;

    private final MenuController mMenuController;
    /**
     * Holds ChatMessage and DateItem entries. Every entry whose getType is not TYPE_DATE is cast
     * to ChatMessage when typed and bound.
     */
    private final List<ListItem> mListItems = new ArrayList<>();
    /**
     * Ids of messages whose attachments are still uploading. Bind looks them up by the message's
     * randomId, so ids must be added in that same form for the upload state to show.
     */
    private final HashSet<String> mLoadingMessagesIds;
    /**
     * Position drawn as selected for own text messages. It is -1 until selectItem is first called.
     */
    private int lastSelectedPosition = -1;
    private final MessagesActionCallback mOnMessageItemClicked;
    /**
     * The AudioView whose play/pause was clicked last. It stays set after being stopped.
     */
    private AudioView mCurrentAudioView;

    public ChatRoomAdapter(MenuController menuController, MessagesActionCallback messagesActionCallback) {
        mMenuController = menuController;
        mOnMessageItemClicked = messagesActionCallback;
        mLoadingMessagesIds = new HashSet<>();
    }

    /**
     * Does not notify. The uploading flag appears on the next bind of that row.
     */
    public void addUploadingMessageId(String messageId) {
        mLoadingMessagesIds.add(messageId);
    }

    /**
     * Refreshes every row so the holder for that message rebinds with its uploading flag off.
     */
    public void removeUploadingMessageId(String messageId) {
        mLoadingMessagesIds.remove(messageId);
        notifyDataSetChanged();
    }

    private boolean isUploading(String messageId) {
        return mLoadingMessagesIds.contains(messageId);
    }

    /**
     * Puts the whole list at the front in its given order, without splitting attachments and
     * without date headers.
     */
    public void addNotSentMessages(List<ChatMessage> attachmentMessages) {
        mListItems.addAll(0, attachmentMessages);
        notifyDataSetChanged();
    }

    /**
     * A non-pagination list replaces the current items. A pagination list is appended after them,
     * so [m1] plus a page [m2, m3] gives [m1, m2, m3].
     */
    public void addAll(List<ListItem> list, boolean isPaginationList) {
        if (!isPaginationList) {
            mListItems.clear();
        }
        mListItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Inserts directly at index 0 without a date check or attachment split, unlike
     * insertFirstAndScroll.
     */
    public void add(ChatMessage chatMessage) {
        mListItems.add(0, chatMessage);
        notifyDataSetChanged();
    }

    /**
     * Splits the attachments of every message already in the list. Date entries are skipped. No
     * notify is sent.
     */
    public void filterMessageAttachments() {
        for (ListItem listItem : mListItems) {
            if (listItem.getType() == ListItem.TYPE_MESSAGE) {
                ChatMessage chatMessage = (ChatMessage) listItem;
                filterMessageAttachments(chatMessage);
            }
        }
    }

    public void removeMessage(int position) {
        mListItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Sorts attachments into image/video, audio and file lists, so [IMAGE, FILE, VIDEO] gives
     * imageVideo [IMAGE, VIDEO], file [FILE] and audio []. If the message has no attachments, the
     * setters are not called and any lists set earlier stay as they were.
     */
    private void filterMessageAttachments(ChatMessage chatMessage) {
        List<ServerAttachment> imageVideoList = new ArrayList<>();
        List<ServerAttachment> fileList = new ArrayList<>();
        List<ServerAttachment> audioList = new ArrayList<>();
        if (!Utils.isEmpty(chatMessage.attachments())) {
            for (ServerAttachment serverAttachment : chatMessage.attachments()) {
                switch (serverAttachment.getType()) {
                    case ServerAttachmentType.IMAGE:
                    case ServerAttachmentType.VIDEO:
                        imageVideoList.add(serverAttachment);
                        break;
                    case ServerAttachmentType.AUDIO:
                        audioList.add(serverAttachment);
                        break;
                    case ServerAttachmentType.FILE:
                        fileList.add(serverAttachment);
                        break;
                    // Attachment types other than the four handled here go into none of the lists.
                    default:
                }
            }
            chatMessage.setImageVideoAttachments(imageVideoList);
            chatMessage.setFileAttachments(fileList);
            chatMessage.setAudioAttachments(audioList);
        }
    }

    /**
     * Only acts when the seen event is for the open conversation. Each message with the given
     * numeric id is set to SEEN in place. Nothing is notified, so rows show the new status when
     * next bound.
     */
    public void markSeenMessages(ChatSeenModel readMessage, String nowConversationId) {
        Timber.d("markSeenMessages");
        if (readMessage.conversationId().equals(nowConversationId)) {
            int readMessageId = readMessage.messageId();
            for (ListItem chatMessage : mListItems) {
                if (chatMessage.getType() == ListItem.TYPE_MESSAGE) {
                    ChatMessage message = (ChatMessage) chatMessage;
                    if (message.id() == readMessageId) {
                        message.setStatus(MessageStatus.SEEN);
                    }
                }
            }
        }
    }

    /**
     * Removes the old entry by equality and puts the new one at index 0 with a full refresh. It
     * does no date check and no attachment split.
     */
    private void updateMessage(ChatMessage oldMessage, ChatMessage newMessage) {
        mListItems.remove(oldMessage);
        mListItems.add(0, newMessage);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at that position and redraws only that row. The position must point at
     * the edited message.
     */
    public void editMessage(ChatMessage chatMessage, int position) {
        mListItems.set(position, chatMessage);
        notifyItemChanged(position);
    }

    /**
     * Matching uses randomId, not the server id. A match still NOT_SENT is dropped and re-inserted
     * through insertFirstAndScroll. Any other match is swapped by updateMessage. Without a match,
     * the message is inserted only if it belongs to the open conversation, and otherwise it is
     * ignored.
     */
    public void addMessageIfNotExist(ChatMessage chatMessage, String nowConversationId) {
        Timber.d("addMessageIfNotExist, message " + chatMessage);
        ChatMessage itemMessage = null;
        for (ListItem listItem : mListItems) {
            if (listItem.getType() != ListItem.TYPE_MESSAGE) {
                continue;
            }
            ChatMessage message = (ChatMessage) listItem;
            // The first message with an equal randomId wins, and date entries are skipped.
            if (Utils.equalsObjects(message.randomId(), chatMessage.randomId())) {
                itemMessage = message;
                break;
            }
        }
        if (itemMessage != null && itemMessage.status() == MessageStatus.NOT_SENT) {
            mListItems.remove(itemMessage);
            insertFirstAndScroll(chatMessage);
        } else if (itemMessage != null) {
            updateMessage(itemMessage, chatMessage);
        } else if (chatMessage.conversationId().equals(nowConversationId)) {
            insertFirstAndScroll(chatMessage);
            if (chatMessage.status() == MessageStatus.NOT_SENT) {
                // A new NOT_SENT message is shown first and then posted on the default EventBus as
                // a retry request.
                EventBus.getDefault().post(new ChatRetryMessageEvent(chatMessage));
            }
        }
    }

    /**
     * Attachments are split before the message is stored, so bind sees the split lists. The date
     * check runs before the insert, against the newest message already in the list; a new day, or
     * a list without messages, inserts the message with its date header. updateIsTyping follows
     * every insert.
     */
    public void insertFirstAndScroll(ChatMessage chatMessage) {
        filterMessageAttachments(chatMessage);
        ChatMessage lastMessage = ChatRoomHelper.getLastMessage(mListItems);
        if (lastMessage == null || ChatRoomHelper.isNewDate(chatMessage, lastMessage)) {
            ChatRoomHelper.addNewDateGroup(chatMessage, mListItems);
        } else {
            mListItems.add(0, chatMessage);
        }
        notifyDataSetChanged();
        mOnMessageItemClicked.updateIsTyping();
    }

    /**
     * Removes every current item that equals an entry of the given list. Items are first collected
     * and then removed together, so the list is not changed while it is being looped over. With
     * items [d1, m1, d2] and list [d2], the result is [d1, m1].
     */
    public void updateDates(List<ListItem> list) {
        List<ListItem> datesToRemove = new ArrayList<>();
        for (ListItem listItem : mListItems) {
            if (list.contains(listItem)) {
                datesToRemove.add(listItem);
            }
        }
        mListItems.removeAll(datesToRemove);
        notifyDataSetChanged();
    }

    /**
     * Does not notify. The view keeps showing old rows until a later notify call.
     */
    public void clear() {
        mListItems.clear();
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<ListItem> getListItems() {
        return mListItems;
    }

    /**
     * A date entry maps straight to VIEW_TYPE_DATE. A SIMPLE message with exactly one attachment
     * is typed by that attachment. Other SIMPLE messages use getPreviewMessageViewType.
     */
    @Override
    public int getItemViewType(int position) {
        int type = mListItems.get(position).getType();
        if (type == ListItem.TYPE_DATE) {
            return VIEW_TYPE_DATE;
        }
        ChatMessage item = (ChatMessage) mListItems.get(position);
        if (item.getMessageType() == MessageType.SIMPLE) {
            if (item.hasOnlyOneAttachment()) {
                return getMessageViewType(item);
            } else {
                return getPreviewMessageViewType(item);
            }
        }
        // Any message type other than SIMPLE is shown with a location holder, split by isOwn.
        return item.isOwn() ? VIEW_TYPE_MY_LOCATION_MESSAGE : VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE;
    }

    /**
     * Combines the first attachment's type with isOwn, so an image from someone else maps to
     * VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE. Any other attachment type throws.
     */
    private int getMessageViewType(ChatMessage item) {
        ServerAttachment firstAttachment = item.firstAttachment();
        boolean isOwn = item.isOwn();
        switch (firstAttachment.getType()) {
            case ServerAttachmentType.FILE:
                return isOwn ? VIEW_TYPE_MY_FILE_MESSAGE : VIEW_TYPE_SOMEBODY_FILE_MESSAGE;
            case ServerAttachmentType.IMAGE:
                return isOwn ? VIEW_TYPE_MY_IMAGE_MESSAGE : VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE;
            case ServerAttachmentType.VIDEO:
                return isOwn ? VIEW_TYPE_MY_VIDEO_MESSAGE : VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE;
            case ServerAttachmentType.AUDIO:
                return isOwn ? VIEW_TYPE_MY_AUDIO_MESSAGE : VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE;
            default:
                throw new IllegalStateException("Unknown type of file " + firstAttachment);
        }
    }

    /**
     * When an AttachmentModel is present, its type picks one of the MY_ media types whatever isOwn
     * says.
     */
    private int getPreviewMessageViewType(ChatMessage item) {
        AttachmentModel attachmentModel = item.getAttachmentModel();
        if (attachmentModel != null) {
            switch (attachmentModel.type()) {
                case ServerAttachmentType.IMAGE:
                    return VIEW_TYPE_MY_IMAGE_MESSAGE;
                case ServerAttachmentType.VIDEO:
                    return VIEW_TYPE_MY_VIDEO_MESSAGE;
                case ServerAttachmentType.AUDIO:
                    return VIEW_TYPE_MY_AUDIO_MESSAGE;
                case ServerAttachmentType.FILE:
                    return VIEW_TYPE_MY_FILE_MESSAGE;
            }
        }
        // Reached with no AttachmentModel or with one whose type matches no case. The row then
        // falls back to a plain text holder chosen by isOwn.
        return item.isOwn() ? VIEW_TYPE_MY_MESSAGE : VIEW_TYPE_SOMEBODY_MESSAGE;
    }

    /**
     * Only the somebody-text and date holders are inflated here, and every other holder comes from
     * the template. The MY_ holders also receive the action callback, while the SOMEBODY_ ones do
     * not.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Timber.d("onCreateViewHolder " + viewType);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case VIEW_TYPE_MY_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomMyMessageViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                view = layoutInflater.inflate(mMenuController.getMainTemplate()
                        .getChatRoomSomebodyMessageLayoutId(), parent, false);
                return new SomebodyMessageViewHolder(view, mMenuController);
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomMySingleImageViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomSomebodySingleImageViewHolder(mMenuController, parent);
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomSomebodyVideoViewHolder(mMenuController, parent);
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                return mMenuController.getMainTemplate().getChatRoomMyVideoViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                return mMenuController.getMainTemplate().getChatRoomMySingleAudioViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomSomebodySingleAudioViewHolder(mMenuController, parent);
            case VIEW_TYPE_MY_FILE_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomMySingleFileViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomSomebodySingleFileViewHolder(mMenuController, parent);
            case VIEW_TYPE_DATE:
                view = layoutInflater.inflate(mMenuController.getMainTemplate().getChatRoomDateLayoutId(), parent, false);
                return new DateViewHolder(view);
            case VIEW_TYPE_MY_LOCATION_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomMyLocationViewHolder(mMenuController, parent, mOnMessageItemClicked);
            case VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE:
                return mMenuController.getMainTemplate()
                        .getChatRoomSomebodyLocationViewHolder(mMenuController, parent);
            default:
                return null;
        }
    }

    /**
     * Uses the holder's own view type, fixed when it was created, to choose the cast and the bind
     * arguments. Every message row is given a background type that ChatRoomHelper computes from
     * the list and the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Timber.d("onBindViewHolder " + holder);
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_DATE) {
            DateItem dateItem = (DateItem) mListItems.get(position);
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.bind(dateItem);
        } else {
            ChatMessage chatMessage = (ChatMessage) mListItems.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_MY_MESSAGE:
                    BaseMyMessageViewHolder myMessageViewHolder = (BaseMyMessageViewHolder) holder;
                    // Only own text messages get a selected flag, which is true when the row is at
                    // lastSelectedPosition.
                    myMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            lastSelectedPosition == position);
                    break;
                case VIEW_TYPE_SOMEBODY_MESSAGE:
                    SomebodyMessageViewHolder somebodyMessageHolder = (SomebodyMessageViewHolder) holder;
                    somebodyMessageHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
                case VIEW_TYPE_MY_IMAGE_MESSAGE:
                    BaseMySingleImageMessageViewHolder myImageMessageViewHolder = (BaseMySingleImageMessageViewHolder) holder;
                    // Own media and file rows get the uploading flag, looked up by randomId in
                    // mLoadingMessagesIds.
                    myImageMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            isUploading(chatMessage.randomId()));
                    break;
                case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                    BaseSomebodySingleImageMessageViewHolder somebodyImageMessageViewHolder = (BaseSomebodySingleImageMessageViewHolder) holder;
                    somebodyImageMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
                case VIEW_TYPE_MY_VIDEO_MESSAGE:
                    BaseMySingleVideoMessageViewHolder myVideoMessageViewHolder = (BaseMySingleVideoMessageViewHolder) holder;
                    myVideoMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            isUploading(chatMessage.randomId()));
                    break;
                case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                    BaseSomebodySingleVideoMessageViewHolder somebodyVideoMessageViewHolder = (BaseSomebodySingleVideoMessageViewHolder) holder;
                    somebodyVideoMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
                case VIEW_TYPE_MY_AUDIO_MESSAGE:
                    BaseMySingleAudioMessageViewHolder myAudioMessageViewHolder = (BaseMySingleAudioMessageViewHolder) holder;
                    // Both audio holders get a fresh play/pause listener, which ties them to the
                    // single mCurrentAudioView.
                    myAudioMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            isUploading(chatMessage.randomId()), onAudioPlayPauseClicked());
                    break;
                case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                    BaseSomebodySingleAudioMessageViewHolder somebodyAudioMessageViewHolder = (BaseSomebodySingleAudioMessageViewHolder) holder;
                    somebodyAudioMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            onAudioPlayPauseClicked());
                    break;
                case VIEW_TYPE_MY_FILE_MESSAGE:
                    BaseMySingleFileMessageViewHolder myFileMessageViewHolder = (BaseMySingleFileMessageViewHolder) holder;
                    myFileMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position),
                            isUploading(chatMessage.randomId()));
                    break;
                case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                    BaseSomebodySingleFileMessageViewHolder somebodyFileMessageViewHolder = (BaseSomebodySingleFileMessageViewHolder) holder;
                    somebodyFileMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
                case VIEW_TYPE_MY_LOCATION_MESSAGE:
                    BaseMyLocationMessageViewHolder myLocationMessageViewHolder = (BaseMyLocationMessageViewHolder) holder;
                    myLocationMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
                case VIEW_TYPE_SOMEBODY_LOCATION_MESSAGE:
                    BaseSomebodyLocationMessageViewHolder somebodyLocationMessageViewHolder = (BaseSomebodyLocationMessageViewHolder) holder;
                    somebodyLocationMessageViewHolder.bind(chatMessage, ChatRoomHelper.getMessageBackgroundType(mListItems, position));
                    break;
            }
        }
    }

    /**
     * Redraws the new and the previous selected rows so that only the new one shows the highlight.
     * The old position must be notified before the field is overwritten.
     */
    public void selectItem(int selectedPosition) {
        notifyItemChanged(selectedPosition);
        notifyItemChanged(lastSelectedPosition);
        lastSelectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    /**
     * On each click, any other tracked view is stopped and the clicked one becomes the tracked
     * one. With A playing and B clicked, A.stop() runs and B is stored.
     */
    private AudioView.OnPlayPauseClickListener onAudioPlayPauseClicked() {
        return audioView -> {
            stopPlaying(audioView);
            mCurrentAudioView = audioView;
        };
    }

    /**
     * Clicking the same view again does not stop it, so the view's own play/pause toggle is left
     * to act.
     */
    private void stopPlaying(AudioView currentAudioView) {
        if (mCurrentAudioView != null && !mCurrentAudioView.equals(currentAudioView)) {
            mCurrentAudioView.stop();
        }
    }

    /**
     * Stops the last clicked view, if there is one, without clearing the field.
     */
    public void stopPlaying() {
        if (mCurrentAudioView != null) {
            mCurrentAudioView.stop();
        }
    }

    /**
     * This adapter calls only updateIsTyping directly. The other methods reach the MY_ holders
     * through the template factories.
     */
    public interface MessagesActionCallback {
        void onRetryClicked(ChatMessage chatMessage);

        void selectMessage(int position);

        void updateIsTyping();

        void removeMessage(ChatMessage chatMessage, int position);

        void editMessage(ChatMessage chatMessage, int position);
    }
}

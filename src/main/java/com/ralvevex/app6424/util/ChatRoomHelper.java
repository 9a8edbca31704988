/*
 * Prepares chat-room message lists and bubble styling. consolidateMessages groups messages by the
 * date key from TimeUtilsKt.getDate into one flat list: the newest date comes first, and each
 * date's messages are followed by their DateItem. getMessageBackgroundType compares an item's
 * owner with its neighbours to pick a bubble shape: SINGLE, TOP, MIDDLE or BOTTOM.
 * setupMessageBackground and setupImageMsgBackground turn that shape into template drawables or
 * corner radii. The remaining helpers build an unsent preview message, read the list, and insert a
 * date group at its head.
 */
package com.ralvevex.app6424.util;

import android.support.v7.widget.CardView;
import android.view.View;

import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.fragment.chat.room.BackgroundType;
import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.chat.ChatCreateMessage;
import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.DateItem;
import com.ralvevex.app6424.model.chat.ListItem;
import com.ralvevex.app6424.model.chat.MemberType;
import com.ralvevex.app6424.model.chat.MessageStatus;
import com.ralvevex.app6424.model.chat.MessageType;
import com.ralvevex.app6424.model.file.AttachmentModel;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMainTemplate;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class ChatRoomHelper {

    /**
     * Example: messages m1 and m2 on an earlier date and m3 on a later one give [m3, laterDate,
     * m1, m2, earlierDate]. Messages within a date keep their input order, and an empty input
     * gives an empty list.
     */
    public static List<ListItem> consolidateMessages(List<ChatMessage> messages) {
        List<ListItem> sortedList = new ArrayList<>();
        TreeMap<Date, List<ChatMessage>> map = groupDataIntoHashMap(messages);
        List<Date> dates = new ArrayList<>(map.keySet());
        // TreeMap keys ascend, so walking the key list backwards emits the latest date first.
        for (int i = dates.size() - 1; i >= 0; i--) {
            Date date = dates.get(i);
            DateItem item = new DateItem();
            item.setDate(date);
            sortedList.addAll(map.get(date));
            sortedList.add(item);
        }
        return sortedList;
    }

    /**
     * Compares the Date values that TimeUtilsKt.getDate returns for both creation times; how
     * finely getDate groups times decides what counts as a new date.
     */
    public static boolean isNewDate(ChatMessage currentItem, ChatMessage previousItem) {
        Date currentDate = TimeUtilsKt.getDate(currentItem.createdOn());
        Date previousDate = TimeUtilsKt.getDate(previousItem.createdOn());
        return !currentDate.equals(previousDate);
    }

    /**
     * Returns the first ChatMessage in list order, skipping date items, or null if there is none.
     * With consolidateMessages ordering, this is the first message of the newest date.
     */
    public static ChatMessage getLastMessage(List<ListItem> sortedMessagesList) {
        for (ListItem item : sortedMessagesList) {
            if (item.getType() == ListItem.TYPE_MESSAGE) {
                return (ChatMessage) item;
            }
        }
        return null;
    }

    /**
     * A single message plus its DateItem already makes two items, so the check below needs at
     * least three items.
     */
    private static final int MIN_SIZE_OF_ITEMS_LIST = 2;

    public static boolean isExistMoreThenOneMessage(List<ListItem> sortedMessagesList) {
        return !Utils.isEmpty(sortedMessagesList) && sortedMessagesList.size() > MIN_SIZE_OF_ITEMS_LIST;
    }

    /**
     * Builds a local NOT_SENT message owned by the current client so it can be shown before
     * sending completes. It is stamped with the current time and copies the request's randomId,
     * body, conversation id and members.
     */
    public static ChatMessage getMessageForPreview(ChatCreateMessage request,
                                                   AttachmentModel uploadingAttachment,
                                                   MessageType type,
                                                   Location location,
                                                   int currentClientId) {
        ChatMessage previewMessage = new ChatMessage();
        previewMessage.setStatus(MessageStatus.NOT_SENT);
        previewMessage.setIsOwn(true);
        previewMessage.setLocation(location);
        previewMessage.setMessageType(type);
        previewMessage.setCreatedOn(System.currentTimeMillis());
        previewMessage.setRandomId(request.randomId());
        previewMessage.setBody(request.body());
        previewMessage.setOwner(new ChatMember(currentClientId, MemberType.CLIENT));
        previewMessage.setConversationId(request.conversationId());
        previewMessage.setMembers(request.members());
        previewMessage.setAttachmentModel(uploadingAttachment);
        return previewMessage;
    }

    public static void setupImageMsgBackground(MenuController menuController,
                                               SelectableRoundedImageView imageView,
                                               BackgroundType backgroundType,
                                               boolean isMine) {
        // One radius from the main template applies to every rounded corner; a corner facing a
        // same-owner neighbour gets radius 0. Which argument gets the zero depends on isMine,
        // mirroring own and other bubbles.
        float chatRoomImgCornerRadiusDp = menuController.getMainTemplate()
                .getChatRoomImgCornerRadiusDp(menuController.getActivity());
        switch (backgroundType) {
            case SINGLE:
                imageView.setCornerRadiiDP(
                        chatRoomImgCornerRadiusDp,
                        chatRoomImgCornerRadiusDp,
                        chatRoomImgCornerRadiusDp,
                        chatRoomImgCornerRadiusDp);
                break;
            case TOP:
                if (isMine) {
                    imageView.setCornerRadiiDP(chatRoomImgCornerRadiusDp, 0, chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp);
                } else {
                    imageView.setCornerRadiiDP(0, chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp);
                }
                break;
            case MIDDLE:
                if (isMine) {
                    imageView.setCornerRadiiDP(chatRoomImgCornerRadiusDp, 0, chatRoomImgCornerRadiusDp, 0);
                } else {
                    imageView.setCornerRadiiDP(0, chatRoomImgCornerRadiusDp, 0, chatRoomImgCornerRadiusDp);
                }
                break;
            case BOTTOM:
                if (isMine) {
                    imageView.setCornerRadiiDP(chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp, 0);
                } else {
                    imageView.setCornerRadiiDP(chatRoomImgCornerRadiusDp, chatRoomImgCornerRadiusDp, 0, chatRoomImgCornerRadiusDp);
                }
                break;
            default:
                //nothing
        }
    }

    public static void setupMessageBackground(MenuController menuController,
                                              BackgroundType bgType, View bgContent,
                                              boolean isMine) {
        // Delegates with a null CardView; the BOTTOM and MIDDLE cases then pass null on to
        // setUserPhotoVisibility.
        setupMessageBackground(menuController, bgType, bgContent, null, isMine);
    }

    public static void setupMessageBackground(MenuController menuController,
                                              BackgroundType bgType, View bgContent,
                                              CardView cardView,
                                              boolean isMine) {
        AbstractMainTemplate template = menuController.getMainTemplate();
        switch (bgType) {
            case SINGLE:
                bgContent.setBackgroundResource(isMine ?
                        template.getChatRoomMineSingleBgDrawable() :
                        template.getChatRoomOtherSingleBgDrawable());
                // SINGLE and TOP always show the card when one is given; BOTTOM and MIDDLE leave
                // its visibility to the template's setUserPhotoVisibility.
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }
                break;
            case TOP:
                bgContent.setBackgroundResource(isMine ?
                        template.getChatRoomMineTopBgDrawable() :
                        template.getChatRoomOtherTopBgDrawable());
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }
                break;
            case BOTTOM:
                bgContent.setBackgroundResource(isMine ?
                        template.getChatRoomMineBottomBgDrawable() :
                        template.getChatRoomOtherBottomBgDrawable());
                template.setUserPhotoVisibility(isMine, cardView);
                break;
            case MIDDLE:
                bgContent.setBackgroundResource(isMine ?
                        template.getChatRoomMineMiddleBgDrawable() :
                        template.getChatRoomOtherMiddleBgDrawable());
                template.setUserPhotoVisibility(isMine, cardView);
                break;
            default:
                //nothing
        }
    }

    /**
     * Picks a shape by comparing owner ids with the items on each side; a DateItem neighbour never
     * counts as similar. Precondition: the item at messagePosition must be a ChatMessage,
     * otherwise the cast throws ClassCastException.
     */
    public static BackgroundType getMessageBackgroundType(List<ListItem> list, int messagePosition) {
        int previousPosition = messagePosition - 1;
        ListItem previous = previousPosition < 0 ? null : list.get(previousPosition);
        int nextPosition = messagePosition + 1;
        ListItem next = nextPosition < list.size() ? list.get(nextPosition) : null;
        int messageOwnerId = ((ChatMessage) list.get(messagePosition)).owner().id();
        // With no previous item the result is TOP when the next item is a message from the same
        // owner, and SINGLE otherwise, including when the list has only one item.
        if (previous == null) { // First message
            if (next != null) {
                boolean isSimilarToNext = next.getType() == ListItem.TYPE_MESSAGE
                        && ((ChatMessage) next).owner().id() == messageOwnerId;
                return isSimilarToNext ? BackgroundType.TOP : BackgroundType.SINGLE;
            } else { // OR First AND Last
                return BackgroundType.SINGLE;
            }
        }
        if (next != null) {
            boolean isSimilarToNext = next.getType() == ListItem.TYPE_MESSAGE
                    && ((ChatMessage) next).owner().id() == messageOwnerId;
            boolean isSimilarToPrevious = previous.getType() == ListItem.TYPE_MESSAGE
                    && ((ChatMessage) previous).owner().id() == messageOwnerId;
            // Example with owners [A, B, B, Date]: index 1 has an unlike previous item and a like
            // next item, giving TOP. Index 2 has a like previous item and a date next, giving
            // BOTTOM. Owners [A, A, A] give MIDDLE at index 1.
            if (isSimilarToPrevious || isSimilarToNext) { // Similar to a message on at least one side
                if (isSimilarToPrevious && isSimilarToNext) { // Same like It is Middle message
                    return BackgroundType.MIDDLE;
                } else if (isSimilarToPrevious) { // Same as it was Last message
                    return BackgroundType.BOTTOM;
                } else { // Same as it was First message
                    return BackgroundType.TOP;
                }
            } else { // Without similar messages
                return BackgroundType.SINGLE;
            }
        } else { // Same as it was Last message
            return BackgroundType.TOP;
        }
    }

    public static void addNewDateGroup(ChatMessage previousItem,
                                       List<ListItem> sortedMessagesList) {
        // Inserts at index 0 twice, so the list starts [previousItem, its DateItem, ...], the same
        // message-then-date order that consolidateMessages produces.
        DateItem dateItem = new DateItem();
        dateItem.setDate(TimeUtilsKt.getDate(previousItem.createdOn()));
        sortedMessagesList.add(0, dateItem);
        sortedMessagesList.add(0, previousItem);
    }

    /**
     * Keys are the Date values from TimeUtilsKt.getDate, so the TreeMap sorts groups in ascending
     * date order. Each group's list keeps the order of the input messages.
     */
    private static TreeMap<Date, List<ChatMessage>> groupDataIntoHashMap(List<ChatMessage> messages) {
        TreeMap<Date, List<ChatMessage>> groupedHashMap = new TreeMap<>();
        for (ChatMessage message : messages) {
            Date date = TimeUtilsKt.getDate(message.createdOn());
            if (groupedHashMap.containsKey(date)) {
                // The key is already in the map; add the message
                // against the existing key.
                groupedHashMap.get(date).add(message);
            } else {
                // The key is not there in the map; create a new key-value pair
                List<ChatMessage> list = new ArrayList<>();
                list.add(message);
                groupedHashMap.put(date, list);
            }
        }
        return groupedHashMap;
    }
}

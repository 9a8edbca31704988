/*
 * Produces the preview text for a conversation's last message. When the body is not empty, the
 * body is returned. Otherwise attachments are counted by type code, the counts are sorted from
 * largest to smallest, and one localized label is appended for each distinct type in that order. A
 * location adds a label only when there are no attachments. Type codes with no matching case add
 * nothing, so the result can be an empty string.
 */
package com.ralvevex.app6424.util;

import android.content.Context;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.ralvevex.app6424.model.file.ServerAttachmentType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LastMessageBuilder {

    public static String getLastMessage(ChatConversationModel conversation, Context context) {
        String lastMessage = conversation.lastMessage().body();
        if (!Utils.isEmpty(lastMessage)) {
            return lastMessage;
        }

        return getLastMessageString(conversation, context);
    }

    private static String getLastMessageString(ChatConversationModel conversation, Context context) {
        LinkedHashMap<Integer, Integer> sortedMap = getAttachmentsMessage(conversation.lastMessage().attachments());
        StringBuilder attachmentsString = new StringBuilder();
        Location location = conversation.lastMessage().getLocation();
        if (sortedMap.size() > 0) {
            // Keys are attachment type codes, ordered by how often each type occurs
            for (Map.Entry<Integer, Integer> mapEntry : sortedMap.entrySet()) {
                switch (mapEntry.getKey()) {
                    case ServerAttachmentType.IMAGE:
                        attachmentsString.append(context.getString(R.string.ATTACHMENT_IMAGE));
                        break;
                    case ServerAttachmentType.VIDEO:
                        attachmentsString.append(context.getString(R.string.ATTACHMENT_VIDEO));
                        break;
                    case ServerAttachmentType.AUDIO:
                        attachmentsString.append(context.getString(R.string.ATTACHMENT_AUDIO));
                        break;
                    case ServerAttachmentType.FILE:
                        attachmentsString.append(context.getString(R.string.ATTACHMENT_FILE));
                        break;
                }
            }
        } else if (location != null) {
            attachmentsString.append(context.getString(R.string.LOCATION));
        }

        // Labels are joined with no separator. For example, two images and one file give the image
        // label followed by the file label.
        return String.valueOf(attachmentsString);
    }

    private static LinkedHashMap<Integer, Integer> getAttachmentsMessage(List<ServerAttachment> attachments) {
        LinkedHashMap<Integer, Integer> attachmentTypeValuesMap = new LinkedHashMap<>();
        // For example, attachment types IMAGE, FILE, IMAGE produce the counts IMAGE=2 and FILE=1.
        for (ServerAttachment attachment : attachments) {
            Integer type = attachment.getType();
            if (attachmentTypeValuesMap.containsKey(type)) {
                Integer typeCount = attachmentTypeValuesMap.get(type);
                attachmentTypeValuesMap.put(type, ++typeCount);
            } else {
                attachmentTypeValuesMap.put(type, 1);
            }
        }
        return sortByComparator(attachmentTypeValuesMap);
    }

    private static LinkedHashMap<Integer, Integer> sortByComparator(LinkedHashMap<Integer, Integer> unsortMap) {
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(unsortMap.entrySet());
        // Sorts by count, largest first. Collections.sort is stable, so types with equal counts
        // keep the first-seen order from the LinkedHashMap.
        Collections.sort(list, (o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        // Copying into a LinkedHashMap keeps the sorted order when the caller iterates over it.
        LinkedHashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}

/*
 * Immutable event wrapping the seen-status model of chat messages.
 */
package com.ralvevex.app6424.model.eventbus.chat;

import com.ralvevex.app6424.model.chat.ChatSeenModel;

public class ChatMessageSeenEvent {

    private final ChatSeenModel mSeenModel;

    public ChatMessageSeenEvent(ChatSeenModel seenModel) {
        mSeenModel = seenModel;
    }

    public ChatSeenModel seenModel() {
        return mSeenModel;
    }
}

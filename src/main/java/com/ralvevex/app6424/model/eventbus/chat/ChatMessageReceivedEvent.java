/*
 * Immutable chat event carrying one received message; it is the only class shown that implements
 * Event.
 */
package com.ralvevex.app6424.model.eventbus.chat;

import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.eventbus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}

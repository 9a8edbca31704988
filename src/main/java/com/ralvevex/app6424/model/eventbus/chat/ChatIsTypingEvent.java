/*
 * Immutable event wrapping the typing-status model for a chat.
 */
package com.ralvevex.app6424.model.eventbus.chat;

import com.ralvevex.app6424.model.chat.ChatIsTypingModel;

public class ChatIsTypingEvent {

    private final ChatIsTypingModel mIsTypingModel;

    public ChatIsTypingEvent(ChatIsTypingModel isTypingModel) {
        mIsTypingModel = isTypingModel;
    }

    public ChatIsTypingModel isTypingModel() {
        return mIsTypingModel;
    }
}

/*
 * Event carrying the id of the opened conversation, set in the constructor.
 */
package com.ralvevex.app6424.model.eventbus.chat;

public class ChatOpenedEvent {

    private String mConversationId;

    public ChatOpenedEvent(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }
}

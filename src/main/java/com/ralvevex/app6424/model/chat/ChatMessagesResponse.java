/*
 * Gson wrapper for a reply whose messages array becomes a list of ChatMessage; the list stays null
 * if the key is absent.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatMessagesResponse {
    @SerializedName("messages")
    private List<ChatMessage> mMessages;

    public List<ChatMessage> messages() {
        return mMessages;
    }

    public void setMessages(List<ChatMessage> messages) {
        mMessages = messages;
    }
}

/*
 * Conversation id and message id fixed at construction, which Gson writes under the keys
 * conversationId and messageId. toString prints both values.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatSeenModel {

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("messageId")
    private int mMessageId;

    public ChatSeenModel(String conversationId, int messageId) {
        mConversationId = conversationId;
        mMessageId = messageId;
    }

    public String conversationId() {
        return mConversationId;
    }

    public int messageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return ChatSeenModel.class.getSimpleName() + ", conversationId<" + mConversationId + ">, messageId<" + mMessageId + ">";
    }
}

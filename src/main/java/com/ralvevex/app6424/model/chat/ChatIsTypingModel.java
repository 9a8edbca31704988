/*
 * Typing notice filled by Gson with a conversation id and a member. Only the conversation id has a
 * getter, and toString prints just that id.
 */
package com.ralvevex.app6424.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatIsTypingModel {

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("member")
    private ChatMember mMember;

    public String conversationId() {
        return mConversationId;
    }

    @Override
    public String toString() {
        return ChatIsTypingModel.class.getSimpleName() + ", conversationId<" + mConversationId + ">";
    }
}

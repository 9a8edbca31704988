/*
 * Holds one chat conversation as Gson reads it from JSON: its id, unread count, type, last message
 * and members. A conversation can also be built locally from a single incoming message. A static
 * helper indexes one-to-one client conversations by the other member's id. Search lists tell this
 * item apart from new-user entries by view type 0.
 */
package com.ralvevex.app6424.model.chat.search;

import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatConversationModel extends BaseChatSearchModel implements Serializable {

    /**
     * Gson maps the JSON codes "0" to "3" onto these constants through SerializedName, not through
     * mValue; mValue holds the same number for each constant.
     */
    public enum Type {
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN(0),
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN(1),
        @SerializedName("2") CLIENT_TO_ADMIN(2),
        @SerializedName("3") CLIENT_TO_CLIENT(3);

        private final int mValue;

        Type(int value) {
            this.mValue = value;
        }

        private int value() {
            return mValue;
        }
    }

    @SerializedName("conversationId")
    private String mId;

    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;

    @SerializedName("type")
    private Type mType;

    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;

    @SerializedName("members")
    private List<ChatMember> mMembers;

    /**
     * Builds a conversation from the first message seen in it: unread count 1, type
     * CLIENT_TO_CLIENT, the message as last message, and the message owner as the only member.
     */
    public static ChatConversationModel fromMessage(ChatMessage message) {
        ChatConversationModel conversation = new ChatConversationModel();
        conversation.mId = message.conversationId();
        conversation.mAmountOfNewMessages = 1;
        conversation.mType = Type.CLIENT_TO_CLIENT;
        conversation.mLastMessage = message;
        // Collections.singletonList is immutable, so adding members later means replacing the list
        // through setMembers.
        conversation.mMembers = Collections.singletonList(message.owner());
        return conversation;
    }

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }

    public void setAmountOfNewMessages(int amountOfNewMessages) {
        mAmountOfNewMessages = amountOfNewMessages;
    }

    public Type type() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    /**
     * Indexes conversations by the id of their sole member, keeping only CLIENT_TO_CLIENT
     * conversations with exactly one member. For example, A (client-to-client, member id 7) and B
     * (client-to-admin) give {7: A}. members() must be non-null for client-to-client entries, or
     * size() throws.
     */
    public static Map<Integer, ChatConversationModel> getUserConversationMap(Collection<ChatConversationModel> conversation) {
        Map<Integer, ChatConversationModel> userConversationMap = new HashMap<>();
        for (ChatConversationModel model : conversation) {
            if (model.type() == Type.CLIENT_TO_CLIENT && model.members().size() == 1) {
                // HashMap.put replaces an existing entry, so when two conversations share a member
                // id, the later one in iteration order wins.
                userConversationMap.put(model.members().get(0).id(), model);
            }
        }
        return userConversationMap;
    }

    @Override
    public int getViewType() {
        // 0 marks an existing conversation; NewUserConversationModel returns 1.
        return 0;
    }
}

/*
 * Outgoing message payload that Gson writes under the shown keys. The factories build one of two
 * shapes: a first message addressed to members with no conversation id, or a message into an
 * existing conversation with no members. fromChatMessage turns a stored ChatMessage back into a
 * payload, and createMessageToRetry goes the other way, giving an unsent local ChatMessage. Both
 * directions copy randomId instead of generating a new one, so one id ties the payload and its
 * local message together.
 */
package com.ralvevex.app6424.model.chat;

import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.ralvevex.app6424.util.ChatRandomIdGenerator;
import com.ralvevex.app6424.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {

    @SerializedName("conversationId")
    private final String mConversationId;

    @SerializedName("body")
    private final String mBody;

    @SerializedName("members")
    private List<Member> mMembers;

    @SerializedName("randomId")
    private String mRandomId;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    @SerializedName("location")
    private Location mLocation;

    /**
     * Starts a new conversation: the conversation id stays null and each call generates a fresh
     * random id.
     */
    private ChatCreateMessage(String body, List<Member> clients) {
        mConversationId = null;
        mBody = body;
        mMembers = clients;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    /**
     * Targets an existing conversation, so members stay null; the two private constructors differ
     * only in taking (String, List) or (String, String).
     */
    private ChatCreateMessage(String conversationId, String body) {
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    /**
     * The random id generated by the constructor is replaced with the message's own, so a resend
     * keeps the original id. Members, attachments and location are assigned by reference.
     */
    public static ChatCreateMessage fromChatMessage(ChatMessage chatMessage) {
        ChatCreateMessage convertedMessage = new ChatCreateMessage(chatMessage.conversationId(),
                chatMessage.body());
        convertedMessage.mMembers = chatMessage.members();
        convertedMessage.mRandomId = chatMessage.randomId();
        convertedMessage.mAttachments = chatMessage.attachments();
        convertedMessage.mLocation = chatMessage.getLocation();
        return convertedMessage;
    }

    public static ChatCreateMessage initialWithClients(final List<Integer> clients, String body) {
        // Anonymous ArrayList subclass filled in its instance initializer, with one CLIENT member
        // per id in input order; e.g. [5, 9] gives (5, CLIENT), (9, CLIENT). An empty list gives
        // no members, and a null list throws NullPointerException in the loop.
        return new ChatCreateMessage(body, new ArrayList<Member>() {
            {
                for (Integer clientId : clients) {
                    add(new Member(clientId, MemberType.CLIENT));
                }
            }
        });
    }

    public static ChatCreateMessage initialWithAdmin(String body) {
        // The single admin member has a null id, and the list from singletonList cannot be
        // resized.
        return new ChatCreateMessage(body, Collections.singletonList(new Member(null, MemberType.ADMIN)));
    }

    public static ChatCreateMessage conversationMessage(String conversationId, String body) {
        return new ChatCreateMessage(conversationId, body);
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }

    public String conversationId() {
        return mConversationId;
    }

    public String randomId() {
        return mRandomId;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    /**
     * Rebuilds a local ChatMessage marked NOT_SENT and own, with the current user as a CLIENT
     * owner; id and createdOn keep their defaults of 0.
     */
    public ChatMessage createMessageToRetry(int currentUserId, MessageType messageType) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setStatus(MessageStatus.NOT_SENT);
        chatMessage.setIsOwn(true);
        chatMessage.setRandomId(mRandomId);
        chatMessage.setBody(mBody);
        chatMessage.setMessageType(messageType);
        chatMessage.setOwner(new ChatMember(currentUserId, MemberType.CLIENT));
        chatMessage.setConversationId(mConversationId);

        chatMessage.setMembers(Utils.cloneList(mMembers));
        chatMessage.setAttachments(Utils.cloneList(mAttachments));
        chatMessage.setLocation(mLocation);
        return chatMessage;
    }

    /**
     * One addressee in the payload; its id is null for the entry built by initialWithAdmin.
     */
    public static class Member implements Cloneable {
        @SerializedName("id")
        private final Integer mId;

        @SerializedName("memberType")
        private final MemberType mMemberType;

        public Member(Integer id, MemberType memberType) {
            mId = id;
            mMemberType = memberType;
        }

        public Integer id() {
            return mId;
        }

        public MemberType memberType() {
            return mMemberType;
        }

        /**
         * Builds a new Member from the same two final values instead of calling super.clone, so
         * the declared CloneNotSupportedException is never thrown here.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new Member(mId, mMemberType);
        }
    }
}

/*
 * Holds what is needed to open a chat: a title, an optional server conversation id, an optional
 * first message and a pending user id. Static factories build it in three forms: for a user who
 * has no conversation yet, for an existing conversation, or for a chat with the admin side.
 * Setters let callers fill in the conversation id and message later. The pending id uses two
 * sentinel values, and hasPendingUserId and isPendingUserAdmin read them as no user, admin, or a
 * real user.
 */
package com.ralvevex.app6424.model.chat;

import com.ralvevex.app6424.model.account.User;
import com.ralvevex.app6424.model.chat.search.ChatConversationModel;
import com.ralvevex.app6424.model.chat.search.NewUserConversationModel;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    /**
     * Pending-id sentinel for the admin side; since it is 0, any pending id of 0 is read as admin
     * by the checks below.
     */
    public static final int ADMIN = 0;
    public static final int NO_USER = -1;

    private String mTitle;
    private String mConversationId;
    private ChatInitialMessage mInitialMessage;
    /**
     * Defaults to NO_USER, so an instance built by existedWithUser reports neither a pending user
     * nor admin.
     */
    private int mPendingUserId = NO_USER;

    /**
     * For a conversation not yet created: the title comes from the user's full name, the user id
     * becomes the pending id, and the conversation id stays null.
     */
    public static ChatConversationData initialWithUser(NewUserConversationModel userModel) {
        ChatConversationData chatConversationData = new ChatConversationData();
        chatConversationData.mTitle = userModel.getFullName();
        chatConversationData.mPendingUserId = userModel.getId();

        return chatConversationData;
    }

    /**
     * Same as the overload above, but reading the name and id from a User.
     */
    public static ChatConversationData initialWithUser(User user) {
        ChatConversationData chatConversationData = new ChatConversationData();
        chatConversationData.mTitle = user.fullName();
        chatConversationData.mPendingUserId = user.id();

        return chatConversationData;
    }

    /**
     * Takes the id from the model and titles the chat after the first member only, or uses
     * adminName when that member's type is ADMIN; e.g. a first member of type SUPER_ADMIN keeps
     * its own fullName. No pending user is set.
     */
    public static ChatConversationData existedWithUser(ChatConversationModel model, String adminName) {
        ChatConversationData chatConversationData = new ChatConversationData();

        chatConversationData.mConversationId = model.id();
        if (!model.members().isEmpty()) {
            ChatMember member = model.members().get(0);
            chatConversationData.mTitle = (member.memberType() != MemberType.ADMIN) ? member.fullName() : adminName;
        } else {
            // An empty member list fails here rather than returning an object with no title.
            throw new IllegalStateException("Must be members in conversation!");
        }

        return chatConversationData;
    }

    /**
     * Sets the first message to send and marks the pending id as ADMIN; no conversation id is set,
     * so hasConversationId stays false until setConversationId is called.
     */
    public static ChatConversationData withAdmin(String title, ChatInitialMessage initialMessage) {
        ChatConversationData chatConversationData = new ChatConversationData();

        chatConversationData.mTitle = title;
        chatConversationData.mInitialMessage = initialMessage;
        chatConversationData.mPendingUserId = ADMIN;

        return chatConversationData;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return mConversationId != null;
    }

    public void setConversationId(String mConversationId) {
        this.mConversationId = mConversationId;
    }

    public void setInitialMessage(ChatInitialMessage initialMessage) {
        mInitialMessage = initialMessage;
    }

    public ChatInitialMessage initialMessage() {
        return mInitialMessage;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    /**
     * True only for a real user id, because both sentinels are excluded; e.g. -1 and 0 give false,
     * and 57 gives true.
     */
    public boolean hasPendingUserId() {
        return (mPendingUserId != NO_USER && mPendingUserId != ADMIN);
    }

    public boolean isPendingUserAdmin() {
        return (mPendingUserId == ADMIN);
    }

    public void setPendingUserId(int mPendingUserId) {
        this.mPendingUserId = mPendingUserId;
    }
}

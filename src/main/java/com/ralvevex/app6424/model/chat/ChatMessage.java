/*
 * One chat message, read from the server by Gson and also used as a list row; getType reports
 * TYPE_MESSAGE so it can sit beside DateItem rows. Fields with SerializedName carry wire keys,
 * while the members list, the attachment lists split by kind and AttachmentModel are set through
 * setters. ChatCreateMessage.createMessageToRetry builds one of these for a failed send, and
 * ChatCreateMessage.fromChatMessage turns it back into a payload. For that round trip, randomId,
 * members, attachments and location must be kept on the message.
 */
package com.ralvevex.app6424.model.chat;

import com.ralvevex.app6424.model.Location;
import com.ralvevex.app6424.model.file.AttachmentModel;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessage extends ListItem implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("isOwn")
    private boolean mIsOwn;

    /**
     * Wire codes 0 and 1 map to SENT and SEEN through the MessageStatus annotations; NOT_SENT is
     * set locally for retries.
     */
    @SerializedName("status")
    private MessageStatus mStatus;

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("body")
    private String mBody;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    @SerializedName("owner")
    private ChatMember mOwner;

    /**
     * Addressees of an unsent first message, kept so fromChatMessage can rebuild the payload; with
     * no SerializedName, Gson matches it only by its field name.
     */
    private List<ChatCreateMessage.Member> mMembers;

    @SerializedName("randomId")
    private String mRandomId;

    @SerializedName("type")
    private MessageType mMessageType;

    @SerializedName("location")
    private Location mLocation;

    /**
     * Attachments split by kind; these lists start as null and stay null until set, unlike
     * attachments(), which never returns null.
     */
    private List<ServerAttachment> mImageVideoAttachments;
    private List<ServerAttachment> mFileAttachments;
    private List<ServerAttachment> mAudioAttachments;
    private AttachmentModel mAttachmentModel;

    public AttachmentModel getAttachmentModel() {
        return mAttachmentModel;
    }

    public void setAttachmentModel(AttachmentModel mAttachmentModel) {
        this.mAttachmentModel = mAttachmentModel;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType mMessageType) {
        this.mMessageType = mMessageType;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    public MessageStatus status() {
        return mStatus;
    }

    public ChatMember owner() {
        return mOwner;
    }

    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }

    public String conversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setRandomId(String randomId) {
        mRandomId = randomId;
    }

    public String randomId() {
        return mRandomId;
    }

    public String body() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * False when attachments were never set, so no null check is needed before calling it.
     */
    public boolean hasOnlyOneAttachment() {
        return mAttachments != null && mAttachments.size() == 1;
    }

    /**
     * Throws when the list is null or empty, so call hasOnlyOneAttachment or check the size first.
     */
    public ServerAttachment firstAttachment() {
        return mAttachments.get(0);
    }

    /**
     * Returns a new empty list when none is set, so anything added to that result is not stored in
     * the message.
     */
    public List<ServerAttachment> attachments() {
        return mAttachments != null ? mAttachments : new ArrayList<ServerAttachment>();
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public void setImageVideoAttachments(List<ServerAttachment> serverAttachments) {
        mImageVideoAttachments = serverAttachments;
    }

    public List<ServerAttachment> imageVideoAttachments() {
        return mImageVideoAttachments;
    }

    public void setFileAttachments(List<ServerAttachment> serverAttachments) {
        mFileAttachments = serverAttachments;
    }

    public List<ServerAttachment> fileAttachments() {
        return mFileAttachments;
    }

    public void setAudioAttachments(List<ServerAttachment> serverAttachments) {
        mAudioAttachments = serverAttachments;
    }

    public List<ServerAttachment> audioAttachments() {
        return mAudioAttachments;
    }

    public List<ChatCreateMessage.Member> members() {
        return mMembers;
    }

    public void setMembers(List<ChatCreateMessage.Member> members) {
        mMembers = members;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", id<" + mId + ">, createdOn<" + mCreatedOn +
            ">, isOwn<" + mIsOwn + ">, conversationId<" + mConversationId + ">, body<" + mBody + ">";
    }

    /**
     * Lets list code tell message rows apart from DateItem rows.
     */
    @Override
    public int getType() {
        return TYPE_MESSAGE;
    }
}

/*
 * Converts a ChatMessage to and from its Realm form. Scalars are copied, and the status and
 * message type are kept as ints. The owner, location, four attachment lists and member list each
 * go through the adapter of their own Realm class. toRealmObject fills this instance's own fields
 * and lists and returns it, while nested owner and member rows are created in the realm. fromRealm
 * reads a stored message back into a new ChatMessage, decoding the ints through fromValue and
 * converting each list back with a fresh adapter instance.
 */
package com.ralvevex.app6424.db.model.chat;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.db.model.file.RServerAttachment;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.MessageStatus;
import com.ralvevex.app6424.model.chat.MessageType;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class RChatMessage extends RealmObject implements RealmConvertAdapter<ChatMessage> {

    public long createdOn;
    public int id;
    public String body;

    private boolean isOwn;
    public int status;
    private int messageType;

    /**
     * Holds null when the message had no owner, because the RChatMember adapter returns null for
     * null input.
     */
    private RChatMember rOwner;
    private RLocation rLocation;

    private String randomId;
    public String conversationId;

    /**
     * All four attachment lists hold the same RServerAttachment type and stay separate only by
     * which list they are in.
     */
    public RealmList<RServerAttachment> attachments;
    private RealmList<RServerAttachment> imageVideoAttachments;
    private RealmList<RServerAttachment> fileAttachments;
    private RealmList<RServerAttachment> audioAttachments;
    public RealmList<RChatCreateMessageMember> members;

    public RChatMessage() {
        // Starts with empty lists, since toRealmObject fills this unmanaged instance's own lists.
        attachments = new RealmList<>();
        imageVideoAttachments = new RealmList<>();
        fileAttachments = new RealmList<>();
        audioAttachments = new RealmList<>();
        members = new RealmList<>();
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMessage object) {
        if (object != null) {
            this.id = object.id();
            this.createdOn = object.createdOn();
            this.isOwn = object.isOwn();
            // Stores the int from status(), which MessageStatus.fromValue decodes again in
            // fromRealm.
            this.status = object.status().status();
            // A throwaway RChatMember serves only as the converter. Its toRealmObject creates a
            // managed owner row through createObject, so a write transaction must be open.
            this.rOwner = (RChatMember) new RChatMember().toRealmObject(realm, object.owner());
            this.messageType = object.getMessageType().value();
            this.conversationId = object.conversationId();
            this.randomId = object.randomId();
            this.body = object.body();

            // A new RLocation is used just to call its converter, and the converted result is what
            // gets stored.
            RLocation rLocation = new RLocation();
            this.rLocation = (RLocation) rLocation.toRealmObject(realm, object.getLocation());

            // Each list is filled from the matching domain list. The new RServerAttachment passed
            // in serves as the converter for every element.
            RealmUtils.fillRealmList(realm, attachments, object.attachments(),
                    new RServerAttachment());

            RealmUtils.fillRealmList(realm, imageVideoAttachments, object.imageVideoAttachments(),
                    new RServerAttachment());

            RealmUtils.fillRealmList(realm, fileAttachments, object.fileAttachments(),
                    new RServerAttachment());

            RealmUtils.fillRealmList(realm, audioAttachments, object.audioAttachments(),
                    new RServerAttachment());

            RealmUtils.fillRealmList(realm, members, object.members(),
                new RChatCreateMessageMember());
            // Returns this same instance, not a row made by createObject. The message itself is
            // not added to the realm here.
            return this;
        }
        return null;
    }

    @Override
    public ChatMessage fromRealm(RealmObject object) {
        if (object != null) {
            RChatMessage databaseMessage = (RChatMessage) object;
            ChatMessage chatMessage = new ChatMessage();

            chatMessage.setId(databaseMessage.id);
            chatMessage.setCreatedOn(databaseMessage.createdOn);
            chatMessage.setIsOwn(databaseMessage.isOwn);
            chatMessage.setStatus(MessageStatus.fromValue(databaseMessage.status));
            chatMessage.setConversationId(databaseMessage.conversationId);
            chatMessage.setRandomId(databaseMessage.randomId);
            chatMessage.setBody(databaseMessage.body);
            RChatMember member = databaseMessage.rOwner;
            // The null check is needed because the owner link is null whenever the owner was null
            // at write time.
            chatMessage.setOwner((member != null) ? member.fromRealm(member) : null);
            chatMessage.setMessageType(MessageType.fromValue(databaseMessage.messageType));
            // Same null guard as for the owner: the location link may be empty.
            chatMessage.setLocation(
                    (databaseMessage.rLocation != null) ?
                    databaseMessage.rLocation.fromRealm(databaseMessage.rLocation) : null
            );

            // Each stored list is turned back into a domain list, with a fresh RServerAttachment
            // acting as the converter.
            chatMessage.setAttachments(RealmUtils.createListFromRealmList(
                    databaseMessage.attachments, new RServerAttachment()
            ));
            chatMessage.setImageVideoAttachments(RealmUtils.createListFromRealmList(
                    databaseMessage.imageVideoAttachments, new RServerAttachment()
            ));
            chatMessage.setFileAttachments(RealmUtils.createListFromRealmList(
                    databaseMessage.fileAttachments, new RServerAttachment()
            ));
            chatMessage.setAudioAttachments(RealmUtils.createListFromRealmList(
                    databaseMessage.audioAttachments, new RServerAttachment()
            ));

            chatMessage.setMembers(RealmUtils.createListFromRealmList(
                databaseMessage.members, new RChatCreateMessageMember()
            ));

            return chatMessage;
        }
        return null;
    }

}

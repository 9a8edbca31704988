/*
 * Stores one Realm row per conversation id, which is the primary key, so no two rows share an id.
 * Each row carries a list of RChatMessage entries for that conversation.
 */
package com.ralvevex.app6424.db.model.chat;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RChatRetryMessageTable extends RealmObject {
    @PrimaryKey
    public String conversationId;
    public RealmList<RChatMessage> retryMessages;

    public RChatRetryMessageTable() {
        // Starts with an empty list so messages can be added before the object is stored.
        retryMessages = new RealmList<RChatMessage>();
    }

    /**
     * Writes the field directly, with no other logic.
     */
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public RealmList realmGet$retryMessages() {
        return retryMessages;
    }

    @Override
    public String toString() {
        // Includes the list's own string form, so the output grows with the number of messages.
        return RChatRetryMessageTable.class.getSimpleName() + ", " +
                "conversationId<" + conversationId + ">, " +
                "retryMessages<" + retryMessages + ">";
    }

}

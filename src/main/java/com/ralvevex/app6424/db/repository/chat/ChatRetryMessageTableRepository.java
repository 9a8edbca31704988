/*
 * Holds, per conversation, the chat messages waiting to be retried, in the default Realm. Each
 * conversation id maps to one RChatRetryMessageTable row, whose retryMessages list links
 * RChatMessage rows. add creates that row on first use and appends to it afterwards. toValuesList
 * copies a conversation's list back into ChatMessage objects, and remove deletes a message row by
 * its randomId. The Realm opened at construction is released by close.
 */
package com.ralvevex.app6424.db.repository.chat;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.chat.RChatMessage;
import com.ralvevex.app6424.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app6424.db.repository.OneToManyRepository;
import com.ralvevex.app6424.model.chat.ChatMessage;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(String key, final ChatMessage value) {
        Timber.d("add, key " + key + ", value " + value);
        // The lookup, the creation and the append all run in one transaction, which toRealmObject
        // requires because it creates managed rows.
        mRealm.beginTransaction();
        Timber.d("add, beginTransaction called");

        final RChatRetryMessageTable existingTable
                = findRChatRetryMessageTable(key);
        Timber.d("add, existingTable " + existingTable);
        if (existingTable == null) {
            // The new table starts unmanaged. The managed message is added to its plain list, then
            // copyToRealmOrUpdate stores the table together with its link to that message row.
            RChatRetryMessageTable rNewTable = new RChatRetryMessageTable();
            rNewTable.realmSet$conversationId(key);

            RChatMessage rRetryMessage = (RChatMessage)
                    new RChatMessage().toRealmObject(mRealm, value);
            rNewTable.realmGet$retryMessages().add(rRetryMessage);

            Timber.d("add, execute, retryMessages isManaged "
                    + rNewTable.realmGet$retryMessages().isManaged());
            Timber.d("add, execute, rRetryMessage isManaged "
                    + rRetryMessage.isManaged());
            Timber.d("add, execute, add newTable " + rNewTable);

            mRealm.copyToRealmOrUpdate(rNewTable);
        } else {
            Timber.d("existing table " + existingTable);
            // The existing table is managed, so its list is live and the append is saved when the
            // transaction commits.
            RChatMessage rChatMessage = (RChatMessage) new RChatMessage().toRealmObject(mRealm, value);
            existingTable.realmGet$retryMessages().add(rChatMessage);
        }
        mRealm.commitTransaction();
    }

    @Override
    public void remove(ChatMessage value) {
        // Matches the message row on its randomId field, not on conversation.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", value.randomId());
    }

    @Override
    public void update(ChatMessage value) {
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String key) {
        // Returns an empty list, never null, when no table exists for the key or its list is null.
        RChatRetryMessageTable existingTable = findRChatRetryMessageTable(key);
        List<ChatMessage> chatMessageList = new ArrayList<>();
        if (existingTable != null && existingTable.realmGet$retryMessages() != null) {
            for (RChatMessage rChatMessage : (RealmList<RChatMessage>) existingTable.realmGet$retryMessages()) {
                chatMessageList.add(rChatMessage.fromRealm(rChatMessage));
            }
        }
        return chatMessageList;
    }

    /**
     * findFirst returns null when no row has this conversationId; if several match, only the first
     * is used.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class)
                .equalTo("conversationId", conversationId)
                .findFirst();
    }
}

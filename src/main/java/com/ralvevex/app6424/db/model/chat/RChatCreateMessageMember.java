/*
 * Converts a chat-creation member, made of an id and a member type, between the domain
 * ChatCreateMessage.Member and a Realm row that stores the type as its int value. Each direction
 * returns null when given null.
 */
package com.ralvevex.app6424.db.model.chat;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.chat.ChatCreateMessage;
import com.ralvevex.app6424.model.chat.MemberType;

import io.realm.Realm;
import io.realm.RealmObject;

public class RChatCreateMessageMember extends RealmObject implements RealmConvertAdapter<ChatCreateMessage.Member> {
    public int id;
    public int memberType;

    public RChatCreateMessageMember() {
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatCreateMessage.Member member) {
        if (member != null) {
            // Realm's createObject adds a managed row, so this call needs an open write
            // transaction on the given realm.
            RChatCreateMessageMember rChatCreateMessageMember = realm.createObject(RChatCreateMessageMember.class);
            rChatCreateMessageMember.id = member.id();
            // The member type must be non-null, because its value() is read directly.
            int memberType = member.memberType().value();
            rChatCreateMessageMember.memberType = memberType;
            return rChatCreateMessageMember;
        } else {
            return null;
        }
    }

    @Override
    public ChatCreateMessage.Member fromRealm(RealmObject realmObject) {
        if (realmObject != null) {
            // The cast fails for any RealmObject that is not an RChatCreateMessageMember.
            RChatCreateMessageMember rChatCreateMessageMember = (RChatCreateMessageMember) realmObject;
            // Turns the stored int back into the enum, mirroring value() in toRealmObject.
            MemberType type = MemberType.fromValue(rChatCreateMessageMember.memberType);

            return new ChatCreateMessage.Member(rChatCreateMessageMember.id, type);
        } else {
            return null;
        }
    }
}

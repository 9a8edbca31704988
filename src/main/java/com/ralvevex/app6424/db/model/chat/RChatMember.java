/*
 * Maps a chat member between the domain ChatMember and a Realm row. toRealmObject creates a
 * managed row and copies the id, first name, last name and the member type as an int. fromRealm
 * rebuilds a ChatMember from those same four values. Both return null for null input.
 */
package com.ralvevex.app6424.db.model.chat;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.chat.ChatMember;
import com.ralvevex.app6424.model.chat.MemberType;

import io.realm.Realm;
import io.realm.RealmObject;

public class RChatMember extends RealmObject implements RealmConvertAdapter<ChatMember> {
    public int id;
    public String firstName;
    public String lastName;
    public String imageName;
    public int memberType;

    public RChatMember() {
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMember object) {
        if (object != null) {
            // The row is created in the realm at once, so this needs an active write transaction.
            RChatMember rMember = realm.createObject(RChatMember.class);
            rMember.id = object.id();
            rMember.firstName = object.firstName();
            rMember.lastName = object.lastName();
            // The member type must be non-null here, because value() is called on it directly.
            rMember.memberType = object.memberType().value();
            return rMember;
        }
        return null;
    }

    @Override
    public ChatMember fromRealm(RealmObject object) {
        if (object != null) {
            // The cast fails for any other RealmObject subclass.
            RChatMember rMssageMember = (RChatMember) object;
            ChatMember member = new ChatMember();
            member.setId(rMssageMember.id);
            member.setFirstName(rMssageMember.firstName);
            member.setLastName(rMssageMember.lastName);
            // MemberType.fromValue reverses the int written by toRealmObject.
            member.setMemberType(MemberType.fromValue(rMssageMember.memberType));
            return member;
        }
        return null;
    }
}

/*
 * Converts an Owner to and from a Realm record holding id, user name and image name. toRealmObject
 * creates a managed row, and fromRealm builds a new Owner from a stored one. RFeedModel calls both
 * methods to persist and restore a post's owner.
 */
package com.ralvevex.app6424.db.model.feed;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.Owner;

import io.realm.Realm;
import io.realm.RealmObject;

public class RFeedOwner extends RealmObject implements RealmConvertAdapter<Owner> {

    public int id;
    public String userName;
    public String imageName;

    @Override
    public RealmObject toRealmObject(Realm realm, Owner owner) {
        // A null owner gives null, which leaves the post's owner link empty.
        if (owner == null) {
            return null;
        }
        RFeedOwner feedOwner = realm.createObject(RFeedOwner.class);
        feedOwner.id = owner.id();
        feedOwner.userName = owner.userName();
        feedOwner.imageName = owner.imageName();
        return feedOwner;
    }

    @Override
    public Owner fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        RFeedOwner feedOwner = (RFeedOwner) realmObject;
        Owner owner = new Owner();
        owner.setId(feedOwner.id);
        owner.setUserName(feedOwner.userName);
        owner.setImageName(feedOwner.imageName);
        return owner;
    }

}

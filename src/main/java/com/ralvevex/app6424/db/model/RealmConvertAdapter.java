package com.ralvevex.app6424.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Converts a plain model to its Realm-stored form and back. toRealmObject may create managed rows,
 * so it runs inside the caller's write transaction; a null model gives null both ways.
 */
public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T object);

    T fromRealm(RealmObject realmObject);
}

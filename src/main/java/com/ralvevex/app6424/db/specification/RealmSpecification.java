/*
 * Query specification that produces typed RealmResults from a given Realm.
 */
package com.ralvevex.app6424.db.specification;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

// T is used in RealmResults<T>
public interface RealmSpecification<T extends RealmObject> extends Specification {
    RealmResults<T> toRealmResults(Realm realm);
}

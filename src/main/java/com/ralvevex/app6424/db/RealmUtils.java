package com.ralvevex.app6424.db;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared Realm steps of the repositories and the stored models. The add and remove helpers open
 * and commit their own write transaction; fillRealmList runs inside the caller's one.
 */
public class RealmUtils {

    /**
     * Converts model through adapter, which creates the managed rows, in one transaction.
     */
    public static <T> void add(Realm realm, T model, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        adapter.toRealmObject(realm, model);
        realm.commitTransaction();
    }

    /**
     * Stores an unmanaged Realm object as it is.
     */
    public static void add(Realm realm, RealmObject model) {
        realm.beginTransaction();
        realm.insert(model);
        realm.commitTransaction();
    }

    /**
     * Returns the first stored row of the class, or null when there is none.
     */
    public static <R extends RealmObject> R first(Realm realm, Class<R> realmClass) {
        return realm.where(realmClass).findFirst();
    }

    /**
     * Returns the first stored row converted back to its plain model, or null when there is none.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> realmClass, RealmConvertAdapter<T> adapter) {
        R realmObject = first(realm, realmClass);
        return realmObject != null ? adapter.fromRealm(realmObject) : null;
    }

    /**
     * Deletes one managed row; a null row (nothing stored) deletes nothing.
     */
    public static void remove(Realm realm, RealmObject model) {
        if (model == null) {
            return;
        }
        realm.beginTransaction();
        model.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Deletes every row of the class whose field equals value.
     */
    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String fieldName, String value) {
        realm.beginTransaction();
        realm.where(realmClass).equalTo(fieldName, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String fieldName, Integer value) {
        realm.beginTransaction();
        realm.where(realmClass).equalTo(fieldName, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static <R extends RealmObject> void removeAll(Realm realm, Class<R> realmClass) {
        realm.beginTransaction();
        realm.delete(realmClass);
        realm.commitTransaction();
    }

    /**
     * Appends the stored form of each item to realmList; null items (no list in the model) add
     * nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T, R extends RealmObject> void fillRealmList(Realm realm, RealmList<R> realmList, List<T> items,
                                                                RealmConvertAdapter<T> adapter) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            realmList.add((R) adapter.toRealmObject(realm, item));
        }
    }

    /**
     * Converts each stored row back to its plain model; a null list gives an empty one.
     */
    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList,
                                                                             RealmConvertAdapter<T> adapter) {
        return createArrayListFromRealmList(realmList, adapter);
    }

    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList,
                                                                                       RealmConvertAdapter<T> adapter) {
        ArrayList<T> items = new ArrayList<>();
        if (realmList != null) {
            for (R realmObject : realmList) {
                items.add(adapter.fromRealm(realmObject));
            }
        }
        return items;
    }
}

// Stand-in for Realm's io.realm.RealmQuery (the Realm database is not served in a form that runs on
// the JVM): equality conditions on a model's fields, by field name, over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class; every condition must hold.
 */
public class RealmQuery<E> {

    private final RealmStore mStore;
    private final Class<E> mClass;
    private final List<String> mFieldNames = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        mStore = store;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mStore.find(mClass, mFieldNames, mValues, Integer.MAX_VALUE));
    }

    /** The first matching object in storing order, or null. */
    public E findFirst() {
        List<E> found = mStore.find(mClass, mFieldNames, mValues, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        // Fails here, as Realm does, when the class has no such field.
        mStore.field(mClass, fieldName);
        mFieldNames.add(fieldName);
        mValues.add(value);
        return this;
    }
}

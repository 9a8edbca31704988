// Stand-in for Realm's io.realm.RealmResults (the Realm database is not served in a form that runs
// on the JVM): the objects a query found, as a list taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored objects a RealmQuery matched.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mItems;

    RealmResults(List<E> items) {
        mItems = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    /**
     * Deletes every object of these results from the store, inside a write transaction. Returns
     * false when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        if (mItems.isEmpty()) {
            return false;
        }
        for (E item : mItems) {
            ((RealmObject) item).deleteFromRealm();
        }
        mItems.clear();
        return true;
    }

    /**
     * Deletes the first object of these results, inside a write transaction. Returns false when
     * the results are empty.
     */
    public boolean deleteFirstFromRealm() {
        if (mItems.isEmpty()) {
            return false;
        }
        ((RealmObject) mItems.remove(0)).deleteFromRealm();
        return true;
    }
}

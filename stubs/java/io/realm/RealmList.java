// Stand-in for Realm's io.realm.RealmList (the Realm database is not served in a form that runs on
// the JVM): a java.util.List of stored objects. An unmanaged list is a plain list; a managed one
// (a field of a stored object) is changed only inside a write transaction and stores each unmanaged
// object added to it.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list field of a model.
 */
public class RealmList<E> extends AbstractList<E> {

    private final List<E> mItems = new ArrayList<>();
    /** The store that keeps the owning object, or null while the list is unmanaged. */
    RealmStore mRealmStore;

    public RealmList() {
    }

    public boolean isManaged() {
        return mRealmStore != null;
    }

    public boolean isValid() {
        return true;
    }

    @Override
    public E get(int index) {
        return mItems.get(index);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public void add(int index, E element) {
        mItems.add(index, store(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return mItems.set(index, store(element));
    }

    @Override
    public E remove(int index) {
        if (mRealmStore != null) {
            mRealmStore.checkInTransaction();
        }
        modCount++;
        return mItems.remove(index);
    }

    /** Removes the entries that are this very object; used when the object is deleted. */
    void removeSame(Object object) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i) == object) {
                mItems.remove(i);
                modCount++;
            }
        }
    }

    /** Adds without storing; used by the store while it fills a managed list. */
    void addStored(E element) {
        mItems.add(element);
        modCount++;
    }

    @SuppressWarnings("unchecked")
    private E store(E element) {
        if (mRealmStore == null) {
            return element;
        }
        mRealmStore.checkInTransaction();
        if (element instanceof RealmObject) {
            return (E) mRealmStore.copy((RealmObject) element, true);
        }
        return element;
    }
}

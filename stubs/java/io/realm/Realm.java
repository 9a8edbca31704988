// Stand-in for Realm's io.realm.Realm (the Realm database is not served in a form that runs on the
// JVM; its native library is built for Android devices only). Every instance opens the same
// in-memory store, which lives as long as the process: objects are created, copied, queried and
// deleted there, writes only inside a transaction, as the repositories use Realm.
package io.realm;

import android.content.Context;

/**
 * One opened handle on the default store. Close it when done.
 */
public class Realm {

    private final RealmStore mStore;
    private boolean mInTransaction;
    private boolean mClosed;

    /**
     * Runs inside a transaction of Realm.executeTransaction.
     */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        mStore = store;
    }

    /**
     * Kept for the app's start-up; the in-memory store needs no setting up.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm(RealmStore.DEFAULT);
    }

    /**
     * Starts a write transaction; waits while another thread holds one.
     */
    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mStore.mWriteLock.lock();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        mInTransaction = false;
        mStore.mWriteLock.unlock();
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    /**
     * Runs the transaction and commits it. When it throws, the transaction ends and the exception
     * is passed on; this stand-in keeps the changes made before the failure (it has no rollback).
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /** A new stored object of the class, inside a write transaction. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        return mStore.create(clazz);
    }

    /** Stores a copy of the object (and of the unmanaged objects it links to) and returns it. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        return cast(object, mStore.copy((RealmObject) object, false));
    }

    /**
     * As copyToRealm, but an object whose @PrimaryKey value is stored already overwrites the stored
     * one.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        return cast(object, mStore.copy((RealmObject) object, true));
    }

    /** Stores a copy of the object, as copyToRealm, without returning it. */
    public void insert(RealmModel object) {
        checkWrite();
        mStore.copy((RealmObject) object, false);
    }

    /** Stores a copy of the object, as copyToRealmOrUpdate, without returning it. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        mStore.copy((RealmObject) object, true);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(mStore, clazz);
    }

    /** Deletes every stored object of the class, inside a write transaction. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        mStore.deleteAll(clazz);
    }

    /** Deletes every stored object, inside a write transaction. */
    public void deleteAll() {
        checkWrite();
        mStore.deleteAll();
    }

    /**
     * Closes this handle; an open transaction ends with it. The stored objects stay.
     */
    public void close() {
        if (mInTransaction) {
            mInTransaction = false;
            mStore.mWriteLock.unlock();
        }
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkWrite() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E cast(E object, RealmObject copy) {
        return (E) copy;
    }
}

// Stand-in for Realm's io.realm.RealmObject (the Realm database is not served in a form that runs on
// the JVM): the base class of the db models. An object the in-memory store keeps is "managed"; the
// store changes it in place and marks it invalid when it is deleted.
package io.realm;

/**
 * Base class of every stored model.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that keeps this object, or null while it is unmanaged. */
    transient RealmStore mRealmStore;
    /** False once the object has been deleted from its store. */
    transient boolean mIsValid = true;

    public boolean isManaged() {
        return mRealmStore != null;
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Deletes this object from its store, inside a write transaction. Lists that hold it drop it and
     * fields that link to it become null.
     */
    public void deleteFromRealm() {
        if (mRealmStore == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        mRealmStore.delete(this);
    }
}

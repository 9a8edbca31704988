// Stand-in for Realm's io.realm.RealmModel (the Realm database is not served in a form that runs on
// the JVM): the marker type of every object the in-memory store keeps.
package io.realm;

/**
 * Marks a class whose instances the Realm stand-in can keep.
 */
public interface RealmModel {
}

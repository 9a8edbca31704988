// Stand-in for Realm's io.realm.internal.RealmObjectProxy. The in-memory store keeps the model
// objects themselves, so no model is ever such a proxy; the type exists for the models' instanceof
// checks.
package io.realm.internal;

/**
 * A generated managed subclass of a model; never instantiated by the stand-in.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}

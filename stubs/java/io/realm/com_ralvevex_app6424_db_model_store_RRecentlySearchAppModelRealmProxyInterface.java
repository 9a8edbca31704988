// Stand-in for the accessor interface that Realm's annotation processor generates for
// com.ralvevex.app6424.db.model.store.RRecentlySearchAppModel (its field's realmGet$/realmSet$ pair).
package io.realm;

/**
 * Accessors of RRecentlySearchAppModel's stored list; raw, as the model declares them.
 */
@SuppressWarnings("rawtypes")
public interface com_ralvevex_app6424_db_model_store_RRecentlySearchAppModelRealmProxyInterface {

    RealmList realmGet$mSearchModels();

    void realmSet$mSearchModels(RealmList searchModels);
}

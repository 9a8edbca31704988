// Stand-in for the accessor interface that Realm's annotation processor generates for
// com.ralvevex.app6424.db.model.store.RCoordinates (its fields' realmGet$/realmSet$ pairs).
package io.realm;

/**
 * Accessors of RCoordinates' stored fields.
 */
public interface com_ralvevex_app6424_db_model_store_RCoordinatesRealmProxyInterface {

    double realmGet$mLatitude();

    void realmSet$mLatitude(double latitude);

    double realmGet$mLongitude();

    void realmSet$mLongitude(double longitude);
}

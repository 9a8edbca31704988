/*
 * Converts Coordinates to and from a Realm row that holds a latitude and a longitude. It uses the
 * same adapter contract as RAppModel, which calls it for its location link.
 */
package com.ralvevex.app6424.db.model.store;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.about.Coordinates;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_ralvevex_app6424_db_model_store_RCoordinatesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RCoordinates extends RealmObject implements RealmConvertAdapter<Coordinates>,
        com_ralvevex_app6424_db_model_store_RCoordinatesRealmProxyInterface {

    private double mLatitude;
    private double mLongitude;

    public RCoordinates() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, Coordinates object) {
        if (object == null) {
            return null;
        }
        // createObject inserts a managed row immediately, so this needs an open write transaction.
        RCoordinates coords = realm.createObject(RCoordinates.class);
        coords.realmSet$mLatitude(object.getLatitude());
        coords.realmSet$mLongitude(object.getLongitude());
        return coords;
    }

    @Override
    public Coordinates fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // A non-RCoordinates argument fails with ClassCastException.
        RCoordinates rCoords = (RCoordinates) rObject;
        Coordinates coords = new Coordinates();
        // Both values are primitive doubles, so a row that was never set reads back as 0.0 rather
        // than null.
        coords.setLatitude(rCoords.realmGet$mLatitude());
        coords.setLongitude(rCoords.realmGet$mLongitude());
        return coords;
    }

    @Override
    public double realmGet$mLatitude() {
        return mLatitude;
    }

    @Override
    public void realmSet$mLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    public double realmGet$mLongitude() {
        return mLongitude;
    }

    @Override
    public void realmSet$mLongitude(double longitude) {
        mLongitude = longitude;
    }
}

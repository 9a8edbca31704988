/*
 * Maps an App domain object to and from a Realm record. toRealmObject creates a managed row in the
 * given Realm and copies each field into it, and fromRealm builds a new App from such a row. The
 * nested location is handed to RCoordinates in both directions, so an app and its coordinates are
 * stored as two linked rows.
 */
package com.ralvevex.app6424.db.model.store;

import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.store.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_ralvevex_app6424_db_model_store_RAppModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RAppModel extends RealmObject implements RealmConvertAdapter<App>,
        com_ralvevex_app6424_db_model_store_RAppModelRealmProxyInterface {

    private int mId;
    private String mName;
    private String mImageIconName;
    private Boolean mIsInstalled;
    private String mImageSplashScreenName;
    private RCoordinates mLocation;

    /**
     * When Realm builds this class through its proxy subclass, the instanceof check is true and
     * the proxy's object context is injected. A plain new RAppModel(), used only to reach the
     * converter methods, skips this.
     */
    public RAppModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, App object) {
        if (object == null) {
            return null;
        }
        // createObject inserts a managed row at once, so the caller must already hold an open
        // write transaction on realm. The setters below write to that new row, not to this
        // instance.
        RAppModel rApp = realm.createObject(RAppModel.class);
        rApp.realmSet$mId(object.id());
        rApp.realmSet$mImageIconName(object.iconName());
        rApp.realmSet$mIsInstalled(object.isInstalled());
        rApp.realmSet$mName(object.name());
        rApp.realmSet$mImageSplashScreenName(object.imageSplashScreenName());
        // A null location makes RCoordinates return null, which stores an empty link instead of a
        // coordinates row.
        rApp.realmSet$mLocation((RCoordinates) new RCoordinates().toRealmObject(realm, object.location()));
        return rApp;
    }

    @Override
    public App fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // Any RealmObject that is not an RAppModel fails here with ClassCastException.
        RAppModel rApp = (RAppModel) rObject;
        App app = new App();
        app.setId(rApp.realmGet$mId());
        app.setName(rApp.realmGet$mName());
        app.setImageIconName(rApp.realmGet$mImageIconName());
        app.setIsInstalled(rApp.realmGet$mIsInstalled());
        app.setImageSplashScreenName(rApp.realmGet$mImageSplashScreenName());
        RCoordinates rLocation = rApp.realmGet$mLocation();
        // With no linked coordinates row, setLocation is skipped, and the App keeps the location
        // its constructor gave it.
        if (rLocation != null) {
            app.setLocation(rLocation.fromRealm(rLocation));
        }
        return app;
    }

    @Override
    public RCoordinates realmGet$mLocation() {
        return mLocation;
    }

    @Override
    public void realmSet$mLocation(RCoordinates location) {
        mLocation = location;
    }

    @Override
    public String realmGet$mImageSplashScreenName() {
        return mImageSplashScreenName;
    }

    @Override
    public void realmSet$mImageSplashScreenName(String imageSplashScreenName) {
        mImageSplashScreenName = imageSplashScreenName;
    }

    @Override
    public int realmGet$mId() {
        return mId;
    }

    @Override
    public void realmSet$mId(int id) {
        mId = id;
    }

    @Override
    public String realmGet$mImageIconName() {
        return mImageIconName;
    }

    @Override
    public void realmSet$mImageIconName(String imageIconName) {
        mImageIconName = imageIconName;
    }

    @Override
    public Boolean realmGet$mIsInstalled() {
        return mIsInstalled;
    }

    @Override
    public void realmSet$mIsInstalled(Boolean isInstalled) {
        mIsInstalled = isInstalled;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mName(String name) {
        mName = name;
    }
}

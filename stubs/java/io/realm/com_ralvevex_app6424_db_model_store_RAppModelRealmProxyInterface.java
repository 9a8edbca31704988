// Stand-in for the accessor interface that Realm's annotation processor generates for
// com.ralvevex.app6424.db.model.store.RAppModel (its fields' realmGet$/realmSet$ pairs).
package io.realm;

import com.ralvevex.app6424.db.model.store.RCoordinates;

/**
 * Accessors of RAppModel's stored fields.
 */
public interface com_ralvevex_app6424_db_model_store_RAppModelRealmProxyInterface {

    int realmGet$mId();

    void realmSet$mId(int id);

    String realmGet$mName();

    void realmSet$mName(String name);

    String realmGet$mImageIconName();

    void realmSet$mImageIconName(String imageIconName);

    Boolean realmGet$mIsInstalled();

    void realmSet$mIsInstalled(Boolean isInstalled);

    String realmGet$mImageSplashScreenName();

    void realmSet$mImageSplashScreenName(String imageSplashScreenName);

    RCoordinates realmGet$mLocation();

    void realmSet$mLocation(RCoordinates location);
}

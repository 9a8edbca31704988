/*
 * Stores the recently searched apps as one Realm row that holds a list of RAppModel links. On
 * write, the row is created and RealmUtils fills its list, using a throwaway RAppModel as the
 * converter for each element. On read, the same helper turns the stored list back into a plain
 * list of apps.
 */
package com.ralvevex.app6424.db.model.store;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.RealmConvertAdapter;
import com.ralvevex.app6424.model.store.RecentlySearchAppModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_ralvevex_app6424_db_model_store_RRecentlySearchAppModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RRecentlySearchAppModel extends RealmObject implements RealmConvertAdapter<RecentlySearchAppModel>,
        com_ralvevex_app6424_db_model_store_RRecentlySearchAppModelRealmProxyInterface {

    /**
     * Ordered links to app rows; on a managed instance this is reached only through the accessor.
     */
    private RealmList<RAppModel> mSearchModels;

    public RRecentlySearchAppModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RRecentlySearchAppModel toRealmObject(Realm realm, RecentlySearchAppModel object) {
        if (object == null) {
            return null;
        }
        // Needs an open write transaction; the list filled on the next line is the one belonging
        // to this new managed row.
        RRecentlySearchAppModel recentlySearchAppModel = realm.createObject(RRecentlySearchAppModel.class);
        // The new RAppModel carries no data and is never stored; it only supplies toRealmObject
        // for each list element.
        RealmUtils.fillRealmList(realm, recentlySearchAppModel.realmGet$mSearchModels(), object.getRecentlySearches(), new RAppModel());
        return recentlySearchAppModel;
    }

    @Override
    public RecentlySearchAppModel fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        // Any other RealmObject type fails here with ClassCastException.
        RRecentlySearchAppModel rRecentlySearchAppModel = (RRecentlySearchAppModel)rObject;
        RecentlySearchAppModel recentlySearchAppModel = new RecentlySearchAppModel();
        recentlySearchAppModel.setRecentlySearches(RealmUtils.createListFromRealmList(rRecentlySearchAppModel.realmGet$mSearchModels(), new RAppModel()));
        return recentlySearchAppModel;
    }

    @Override
    public RealmList realmGet$mSearchModels() {
        return mSearchModels;
    }

    @Override
    public void realmSet$mSearchModels(RealmList searchModels) {
        mSearchModels = searchModels;
    }
}

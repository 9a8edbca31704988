/*
 * Keeps only the latest recent-search entry: add deletes the first stored RRecentlySearchAppModel
 * row, then converts the new model and inserts it in a transaction, and first converts the stored
 * row back through RealmUtils. The delete and the insert are separate steps rather than one
 * transaction.
 */
package com.ralvevex.app6424.db.repository.store;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.store.RRecentlySearchAppModel;
import com.ralvevex.app6424.db.repository.Repository;
import com.ralvevex.app6424.model.store.RecentlySearchAppModel;

import io.realm.Realm;

public class RecentlySearchRepository extends Repository<RecentlySearchAppModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RecentlySearchAppModel model) {
        removeOldSearchList();
        insertNewSearch(model);
    }

    private void insertNewSearch(RecentlySearchAppModel model) {
        mRealm.beginTransaction();
        // Built inside the open transaction, with the Realm passed in for the conversion.
        RRecentlySearchAppModel searchModel = new RRecentlySearchAppModel().toRealmObject(mRealm, model);
        mRealm.insert(searchModel);
        mRealm.commitTransaction();
    }

    private void removeOldSearchList() {
        RRecentlySearchAppModel model = RealmUtils.first(mRealm, RRecentlySearchAppModel.class);
        RealmUtils.remove(mRealm, model);
    }


    @Override
    public void remove(RecentlySearchAppModel model) {

    }

    @Override
    public RecentlySearchAppModel first() {
        return RealmUtils.first(mRealm, RRecentlySearchAppModel.class, new RRecentlySearchAppModel());
    }

    @Override
    public void close(){
        mRealm.close();
    }
}

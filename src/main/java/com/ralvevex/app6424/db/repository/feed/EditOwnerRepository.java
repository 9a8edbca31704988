/*
 * Works on REditOwnerModel Realm objects directly: add goes through RealmUtils, remove deletes by
 * the model's id on the "id" field rather than by the object itself, and first returns the first
 * stored row or null.
 */
package com.ralvevex.app6424.db.repository.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.feed.REditOwnerModel;
import com.ralvevex.app6424.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(REditOwnerModel model) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", model.getId());
    }

    @Override
    public void close(){
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        return mRealm.where(REditOwnerModel.class).findFirst();
    }

}

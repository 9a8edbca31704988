/*
 * Stores EditFeedModel values as REditFeedModel rows in Realm: add and first hand RealmUtils the
 * shared Realm plus a new REditFeedModel instance, and remove deletes whatever matches the model's
 * id on the "id" field.
 */
package com.ralvevex.app6424.db.repository.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.feed.REditFeedModel;
import com.ralvevex.app6424.db.repository.Repository;
import com.ralvevex.app6424.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    /**
     * Opened when the repository is built and held until close releases it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel model) {
        RealmUtils.add(mRealm, model, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel model) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", model.getId());
    }

    @Override
    public void close(){
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }
}

/*
 * Keeps FeedModel items in Realm as RFeedModel rows: add and first hand RealmUtils the shared
 * Realm plus a new RFeedModel instance, and remove deletes whatever matches the model's id on the
 * "id" field, so only the id needs to be set.
 */
package com.ralvevex.app6424.db.repository.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.feed.RFeedModel;
import com.ralvevex.app6424.db.repository.Repository;
import com.ralvevex.app6424.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel model) {
        RealmUtils.add(mRealm, model, new RFeedModel());
    }

    @Override
    public void remove(FeedModel model) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", model.getId());
    }

    @Override
    public void close(){
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }
}

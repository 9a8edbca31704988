/*
 * Keeps comment-counter Realm objects as they are, with no model conversion: add and remove pass
 * the shared Realm to RealmUtils, and first returns the first stored row, or null when none
 * exists.
 */
package com.ralvevex.app6424.db.repository.feed;

import com.ralvevex.app6424.db.RealmUtils;
import com.ralvevex.app6424.db.model.feed.RCommentCounterModel;
import com.ralvevex.app6424.db.repository.Repository;

import io.realm.Realm;

import java.io.IOException;

public class CommentCounterRepository extends Repository<RCommentCounterModel> {

    /**
     * Opened when the repository is built and held until close releases it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(RCommentCounterModel model) {
        RealmUtils.add(mRealm, model);
    }

    @Override
    public void remove(RCommentCounterModel model) {
        RealmUtils.remove(mRealm, model);
    }

    @Override
    public RCommentCounterModel first() {
        return mRealm.where(RCommentCounterModel.class).findFirst();
    }

    @Override
    public void close() throws IOException {
        mRealm.close();
    }
}

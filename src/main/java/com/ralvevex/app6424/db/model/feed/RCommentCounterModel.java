/*
 * Realm record that pairs a feed id with a stored comment count, read and written only through its
 * plain getters and setters.
 */
package com.ralvevex.app6424.db.model.feed;

import io.realm.RealmObject;

public class RCommentCounterModel extends RealmObject {

    private int mFeedId;
    private int mCommentCount;

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setCommentCount(int commentCount) {
        mCommentCount = commentCount;
    }

    public int getFeedId() {
        return mFeedId;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

}

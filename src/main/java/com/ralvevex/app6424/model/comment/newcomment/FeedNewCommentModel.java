/*
 * New comment aimed at a feed item, serialised with the feedId and text keys.
 */
package com.ralvevex.app6424.model.comment.newcomment;

import com.google.gson.annotations.SerializedName;

public class FeedNewCommentModel extends BaseNewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;

    public FeedNewCommentModel(int feedId, String text) {
        mFeedId = feedId;
        mText = text;
    }

    @Override
    public String toString() {
        // Gives, for example, "FeedNewCommentModel, feedId<3>, text<hi>".
        return FeedNewCommentModel.class.getSimpleName() + ", feedId<" + mFeedId + ">, text<" + mText + ">";
    }
}

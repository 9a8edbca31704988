/*
 * Wraps a FeedModel in a final field with no validation, so a null feed stays null.
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.feed.FeedModel;

public class FeedLikeEvent {

    private final FeedModel mFeed;

    public FeedLikeEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}

/*
 * Holds one FeedModel reference that cannot be reassigned, supplied to the constructor and read
 * back via feed().
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.feed.FeedModel;

public class FeedShareEvent {

    private final FeedModel mFeed;

    public FeedShareEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}

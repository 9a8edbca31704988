/*
 * Holds one FeedModel fixed at construction; feed() returns exactly that reference, unchecked.
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.feed.FeedModel;

public class FeedDeleteEvent {

    private final FeedModel mFeed;

    public FeedDeleteEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}

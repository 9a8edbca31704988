/*
 * Stores the FeedModel passed to its constructor in a final field and exposes it through feed().
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.feed.FeedModel;

public class FeedEditEvent {

    private final FeedModel mFeed;

    public FeedEditEvent(FeedModel feed) {
        mFeed = feed;
    }

    public FeedModel feed() {
        return mFeed;
    }
}

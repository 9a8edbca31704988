/*
 * Holds one WishModel set by the constructor; getWish() returns it directly with no checks.
 */
package com.ralvevex.app6424.model.eventbus.profile;

import com.ralvevex.app6424.model.history.WishModel;

public class WishDeleteEvent {

    private final WishModel mWish;

    public WishDeleteEvent(WishModel wish) {
        mWish = wish;
    }

    public WishModel getWish() {
        return mWish;
    }
}

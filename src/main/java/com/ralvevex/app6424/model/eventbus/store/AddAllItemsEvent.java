/*
 * Pairs a ShowMoreType with an int position, both taken from the constructor and exposed through
 * getters; there are no setters, so values stay as constructed.
 */
package com.ralvevex.app6424.model.eventbus.store;

import com.ralvevex.app6424.fragment.store.searchapp.ShowMoreType;

public class AddAllItemsEvent {

    private ShowMoreType mShowMoreType;
    private int mPosition;

    public AddAllItemsEvent(ShowMoreType showMoreType, int position) {
        mShowMoreType = showMoreType;
        mPosition = position;
    }

    public ShowMoreType getShowMoreType() {
        return mShowMoreType;
    }

    public int getPosition() {
        return mPosition;
    }
}

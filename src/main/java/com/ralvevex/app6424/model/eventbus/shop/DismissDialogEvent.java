/*
 * Carries an int position from the constructor, returned unchanged by getShowPosition(); any value
 * is accepted.
 */
package com.ralvevex.app6424.model.eventbus.shop;

public class DismissDialogEvent {

    private int mShowPosition;

    public DismissDialogEvent(int showPosition) {
        mShowPosition = showPosition;
    }

    public int getShowPosition() {
        return mShowPosition;
    }
}

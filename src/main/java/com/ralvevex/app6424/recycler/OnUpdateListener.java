/*
 * Declares a single callback that asks the listener to refresh.
 */
package com.ralvevex.app6424.recycler;

public interface OnUpdateListener {

    void update();
}

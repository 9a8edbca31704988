/*
 * Event carrying coordinates for opening a map, set in the constructor.
 */
package com.ralvevex.app6424.model.eventbus.chat;

import com.ralvevex.app6424.model.about.Coordinates;

public class OpenMapEvent {

    private Coordinates mCoordinates;

    public OpenMapEvent(Coordinates data) {
        mCoordinates = data;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }
}

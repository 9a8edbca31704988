/*
 * Holds one App reference fixed at construction, returned by app().
 */
package com.ralvevex.app6424.model.eventbus.store;

import com.ralvevex.app6424.model.store.App;

public class AppClickedEvent {

    private final App mApp;

    public AppClickedEvent(App app) {
        mApp = app;
    }

    public App app() {
        return mApp;
    }
}

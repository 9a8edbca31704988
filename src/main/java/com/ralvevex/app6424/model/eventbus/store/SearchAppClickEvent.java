/*
 * Wraps one App from the constructor; the field is not final, but nothing here reassigns it.
 */
package com.ralvevex.app6424.model.eventbus.store;

import com.ralvevex.app6424.model.store.App;

public class SearchAppClickEvent {

    private App mApp;

    public SearchAppClickEvent(App app) {
        mApp = app;
    }

    public App getApp() {
        return mApp;
    }
}

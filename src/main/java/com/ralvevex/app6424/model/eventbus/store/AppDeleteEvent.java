/*
 * Carries a single final App field, set by the constructor and read via app().
 */
package com.ralvevex.app6424.model.eventbus.store;

import com.ralvevex.app6424.model.store.App;

public class AppDeleteEvent {

    private final App mApp;

    public AppDeleteEvent(App app) {
        mApp = app;
    }

    public App app() {
        return mApp;
    }
}

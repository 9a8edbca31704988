/*
 * Bundles an App with a DownloadableIconView, both final and set together by the constructor;
 * getApp() and downloadableIconView() return them unchanged.
 */
package com.ralvevex.app6424.model.eventbus.store;

import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.view.DownloadableIconView;

public class InstallAppClickedEvent {

    /**
     * Stores the app constructor argument; getApp() reads it.
     */
    private final App mSearchResultModel;
    private final DownloadableIconView mDownloadableIconView;

    public InstallAppClickedEvent(App app, DownloadableIconView downloadableIconView) {
        mSearchResultModel = app;
        mDownloadableIconView = downloadableIconView;
    }

    public App getApp() {
        return mSearchResultModel;
    }

    public DownloadableIconView downloadableIconView() {
        return mDownloadableIconView;
    }
}

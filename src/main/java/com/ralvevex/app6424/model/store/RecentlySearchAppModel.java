/*
 * Holds a list of App objects for recent searches. The setter stores the given reference, and the
 * field is null until it is set.
 */
package com.ralvevex.app6424.model.store;

import java.util.List;

public class RecentlySearchAppModel {

    private List<App> mRecentlySearches;

    public List<App> getRecentlySearches() {
        return mRecentlySearches;
    }

    public void setRecentlySearches(List<App> recentlySearches) {
        this.mRecentlySearches = recentlySearches;
    }
}

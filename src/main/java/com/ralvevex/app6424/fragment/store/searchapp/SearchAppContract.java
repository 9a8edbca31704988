/*
 * Defines the calls between the app search screen and its presenter. The fragment drives the
 * Presenter methods: a server search by first letter, local filtering of a cached list, loading
 * popular and recent searches, installing or uninstalling by app id, and saving recent searches.
 * Results come back through the View callbacks, with separate success and error callbacks for
 * install, uninstall and the popular list.
 */
package com.ralvevex.app6424.fragment.store.searchapp;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.model.store.RecentlySearchAppModel;

import java.util.List;

public interface SearchAppContract {

    abstract class Presenter extends BasePresenter {
        abstract void callSearchRequest(String filter);

        abstract void filter(String name, List<App> appToSearch);

        abstract void getPopularSearchList();

        abstract void getPreviousSearchList();

        abstract void installApp(int appId);

        abstract void unInstallApp(int appId);

        abstract void saveSearchResult(RecentlySearchAppModel recentlySearchModel);
    }

    interface View {
        void onGetFilterResult(List<App> appSearchResultModels);

        void onGetSearchResultSuccess(List<App> body);

        void onGetPreviousListSuccess(RecentlySearchAppModel recentlySearchModel);

        void onInstallAppError(Integer errorCode, String errorMessage);

        void onInstallAppSuccess();
        
        void onUninstallAppError(Integer errorCode, String errorMessage);

        void onUninstallAppSuccess();

        void onGetPopularSearchListSuccess(List<App> body);

        void onGetPopularSearchListFail(Integer errorCode, String errorMessage);
    }
}

/*
 * Drives the app search screen and hands every result back to the view. It loads and saves recent
 * searches through a repository created on first use, fetches popular apps, installs and
 * uninstalls apps for the device, and filters lists locally by name prefix. Keyword searches are
 * debounced: each callSearchRequest cancels the pending one and schedules a new request after a
 * short delay, so only the last keyword typed in a burst reaches the network. Network calls are
 * passed to addSubscription and the repository to addCloseable in the base presenter.
 */
package com.ralvevex.app6424.fragment.store.searchapp;

import android.os.Handler;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.db.repository.store.RecentlySearchRepository;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.model.store.RecentlySearchAppModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class SearchAppPresenter extends SearchAppContract.Presenter {
    /**
     * Wait in milliseconds after the last keystroke before a search request is sent.
     */
    private static final int DELAY_MILLIS = 500;
    private final String mDeviceId;
    private SearchAppContract.View mView;
    private RecentlySearchRepository mRecentlySearchRepository;
    private final RequestManager mRequestManager;
    /**
     * The search posted most recently, kept so the next call can remove it from the handler queue.
     */
    private Runnable mCurrentCallRunnable;
    private Handler mCallHandler;

    SearchAppPresenter(SearchAppContract.View view, String deviceId, BaseContract contract) {
        mView = view;
        mRequestManager = contract.getRequestManager();
        mDeviceId = deviceId;
        // A Handler built without a Looper binds to the calling thread's looper, so the presenter
        // must be created on a thread that has one; the delayed search runs on that thread.
        mCallHandler = new Handler();
    }

    @Override
    void getPreviousSearchList() {
        // The repository is opened on first use by either this method or saveSearchResult, and is
        // passed to addCloseable only once.
        if (mRecentlySearchRepository == null) {
            mRecentlySearchRepository = new RecentlySearchRepository();
            addCloseable(mRecentlySearchRepository);
        }
        mView.onGetPreviousListSuccess(mRecentlySearchRepository.first());
    }

    @Override
    void installApp(int appId) {
        addSubscription(mRequestManager.installApp(mDeviceId, appId, true, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                mView.onInstallAppSuccess();
            }

            @Override
            public void onError(RetrofitException e, Integer code, String testCode) {
                mView.onInstallAppError(code, testCode);
            }
        }));
    }

    @Override
    void unInstallApp(int appId) {
        addSubscription(mRequestManager.unInstallApp(mDeviceId, appId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                mView.onUninstallAppSuccess();
            }

            @Override
            public void onError(RetrofitException e, Integer code, String testCode) {
                mView.onUninstallAppError(code, testCode);
            }
        }));
    }

    @Override
    void saveSearchResult(RecentlySearchAppModel model) {
        if (mRecentlySearchRepository == null) {
            mRecentlySearchRepository = new RecentlySearchRepository();
            addCloseable(mRecentlySearchRepository);
        }
        mRecentlySearchRepository.add(model);
    }

    @Override
    void getPopularSearchList() {
        addSubscription(mRequestManager.getPopularSearches(mDeviceId,
                new ResponseSubscriber<List<App>>() {
            @Override
            public void onSuccess(List<App> body) {
                mView.onGetPopularSearchListSuccess(body);
            }

            @Override
            public void onError(RetrofitException e, Integer code, String testCode) {
                mView.onGetPopularSearchListFail(code, testCode);
            }
        }));
    }

    @Override
    void filter(String newText, List<App> apps) {
        final List<App> filteredApps = new ArrayList<>();
        for (App app : apps) {
            // Case-insensitive prefix match: typing "ma" keeps "Maps" but drops "Gmail", and an
            // empty string keeps every app. Both newText and each name must be non-null.
            if (app.name().toLowerCase().startsWith(newText.toLowerCase())) {
                filteredApps.add(app);
            }
        }

        mView.onGetFilterResult(filteredApps);
    }

    @Override
    void callSearchRequest(final String searchKeyWord) {
        // Typing "c", "ca", "cat" less than 500 ms apart removes the first two runnables before
        // they fire, so only "cat" is searched.
        stopPreviousRunnable();
        initNewRequestRunnable(searchKeyWord);
        mCallHandler.postDelayed(mCurrentCallRunnable, DELAY_MILLIS);
    }

    private void stopPreviousRunnable() {
        if (null != mCurrentCallRunnable) {
            mCallHandler.removeCallbacks(mCurrentCallRunnable);
        }
    }

    private void initNewRequestRunnable(final String searchKeyword) {
        mCurrentCallRunnable = () -> getSearchResult(searchKeyword);
    }

    private void getSearchResult(String searchKeyword) {
        addSubscription(mRequestManager.getSearchesResult(mDeviceId, searchKeyword, new
                ResponseSubscriber<List<App>>() {
            @Override
            public void onSuccess(List<App> body) {
                mView.onGetSearchResultSuccess(body);
            }

            @Override
            public void onError(RetrofitException e, Integer code, String testCode) {
            }
        }));
    }
}

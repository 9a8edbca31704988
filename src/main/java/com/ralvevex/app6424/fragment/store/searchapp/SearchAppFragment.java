/*
 * Drives the app search screen, where a ViewFlipper switches between a list of popular and recent
 * searches and a list of search results. Loading is chained: the popular list's success callback
 * requests the recent list, whose callback pushes the combined rows to the adapter, so popular
 * rows always come before recent ones. Typing fetches server results for the first letter only and
 * filters that cached list locally for longer text. EventBus events trigger install or uninstall,
 * expand a show-more row, or copy a tapped name into the search field; registration lasts as long
 * as the view.
 */
package com.ralvevex.app6424.fragment.store.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.eventbus.store.AddAllItemsEvent;
import com.ralvevex.app6424.model.eventbus.store.GoToNearbyEvent;
import com.ralvevex.app6424.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app6424.model.eventbus.store.SearchAppClickEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.model.store.BaseSearchModel;
import com.ralvevex.app6424.model.store.RecentlySearchAppModel;
import com.ralvevex.app6424.model.store.SearchDelimiterModel;
import com.ralvevex.app6424.model.store.ShowMoreModel;
import com.ralvevex.app6424.recycler.adapter.store.search.PreviousPopularSearchAppAdapter;
import com.ralvevex.app6424.recycler.adapter.store.search.SearchResultAppAdapter;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SearchAppFragment extends BaseFragment implements SearchAppContract.View, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = SearchAppFragment.class.getSimpleName();
    /**
     * At most this many apps of each section are listed before a show-more row.
     */
    public static final int MAX_VISIBLE_ITEM_COUNT = 10;
    public static final int LAST_VISIBLE_ITEM_INDEX = 11;
    /**
     * Child indexes of the ViewFlipper; they must match the order of its children in the layout.
     */
    private static final int PREVIOUS_SEARCH_RECYCLER_CHILD = 0;
    private static final int SEARCH_RESULT_RECYCLER_CHILD = 1;

    @BindView(R.id.search_toolbar_back_btn)
    ImageButton mBackButton;

    @BindView(R.id.search_toolbar_et)
    EditText mSearchAppEditText;

    @BindView(R.id.previous_searches_list)
    RecyclerView mPreviousSearchesAppRecycler;

    @BindView(R.id.previous_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.search_result_list)
    RecyclerView mSearchAppResultRecycler;

    @BindView(R.id.recycler_view_flipper)
    ViewFlipper mViewFlipper;

    private BaseContract mBaseContract;
    private PreviousPopularSearchAppAdapter mPreviousSearchAppAdapter;
    private SearchAppContract.Presenter mPresenter;
    private SearchResultAppAdapter mAppResultAdapter;
    /**
     * Rows of the popular/recent adapter: header rows, apps and show-more rows. Created lazily and
     * cleared, not replaced, before each rebuild.
     */
    private List<BaseSearchModel> mBaseSearchModels;
    /**
     * Server results for mSearchFirstLetter that local filtering runs against; null or empty means
     * the next keystroke sends a new request.
     */
    private List<App> mSearchAppModels;
    private List<App> mPopularAppsModel;
    /**
     * Recent searches; grows when install is clicked and is what saveSearchResult receives.
     */
    private List<App> mRecentlyAppsModel;
    /**
     * App of the pending install or uninstall request; cleared on success and passed back to the
     * adapter on error.
     */
    private App mAppToInstallOrUnInstall;
    /**
     * First character of the text that the cached search results were fetched for.
     */
    private char mSearchFirstLetter;

    public static SearchAppFragment newInstance() {
        return new SearchAppFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement MenuController; the result is passed to the presenter
        // and the result adapter.
        mBaseContract = CastHelper.castActivity(context, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_search_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the popular list is requested here; its success callback then requests the recent
        // list.
        mPresenter = new SearchAppPresenter(this, UniqueDeviceIdentifierProvider.get(getContext()), mBaseContract);
        mPresenter.getPopularSearchList();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initSearchEditText();
        mPreviousSearchAppAdapter = new PreviousPopularSearchAppAdapter();
        initRecycler(mPreviousSearchesAppRecycler, mPreviousSearchAppAdapter);
        mAppResultAdapter = new SearchResultAppAdapter(mBaseContract);
        initRecycler(mSearchAppResultRecycler, mAppResultAdapter);
        // Registered only after the views and adapters exist, and unregistered in onDestroyView,
        // so subscribers never run without views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mSearchAppEditText.clearFocus();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    private void initSearchEditText() {
        mSearchAppEditText.addTextChangedListener(mTextWatcher);
        // The field takes focus and the keyboard opens as soon as the screen appears.
        mSearchAppEditText.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchAppEditText);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //do nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cached results belong to one first letter and are dropped when it changes.
            if (s.length() > 0 && s.charAt(0) != mSearchFirstLetter) {
                mSearchAppModels = null;
                mSearchFirstLetter = s.charAt(0);
            }
            // Clearing the field returns to the popular/recent view rebuilt from the stored lists
            // and drops the cache. mSearchFirstLetter is kept, but retyping the same letter still
            // refetches because the cache is now null.
            if (s.length() == 0) {
                showPreviousSearchRecyclerChild();
                mAppResultAdapter.clearList();
                mSearchAppModels = null;
            } else if (s.length() == 1 && Utils.isEmpty(mSearchAppModels)) {
                mViewFlipper.setDisplayedChild(SEARCH_RESULT_RECYCLER_CHILD);
                mPresenter.callSearchRequest(s.toString());
            } else if (!Utils.isEmpty(mSearchAppModels)) {
                mPresenter.filter(s.toString(), mSearchAppModels);
            } else {
                mViewFlipper.setDisplayedChild(SEARCH_RESULT_RECYCLER_CHILD);
                mPresenter.callSearchRequest(String.valueOf(s.toString().charAt(0)));
            }
        }
    };

    @Override
    public void onGetPreviousListSuccess(RecentlySearchAppModel recentlySearchModel) {
        // Last step of the load chain: the recent section is added only when it has apps, but the
        // rows reach the adapter either way.
        if (recentlySearchModel != null) {
            List<App> recentlyAppsModel = recentlySearchModel.getRecentlySearches();
            if (!Utils.isEmpty(recentlyAppsModel)) {
                mRecentlyAppsModel = recentlyAppsModel;
                fillPreviousPopularSearchList(mRecentlyAppsModel, ShowMoreType.RECENTLY_SEARCH, R.string.RECENTLY_SEARCHED);
            }
        }
        mPreviousSearchAppAdapter.updateList(mBaseSearchModels);
    }

    @Override
    public void onGetPopularSearchListSuccess(List<App> popularAppsModel) {
        // The refresh spinner stops whether or not the popular list has apps.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!Utils.isEmpty(popularAppsModel)) {
            mPopularAppsModel = popularAppsModel;
            mSwipeRefreshLayout.setRefreshing(false);
            fillPreviousPopularSearchList(mPopularAppsModel, ShowMoreType.POPULAR_SEARCH, R.string.POPULAR_SEARCHES);
        }
        // Requested even when the popular list is empty, so recent searches still load; a failed
        // popular request never reaches this call.
        mPresenter.getPreviousSearchList();
    }

    @Override
    public void onInstallAppError(Integer errorCode, String errorMessage) {
        // After a failed request the remembered app is passed to the result adapter's
        // updateInstallState; it stays set until a success clears it.
        if (mAppToInstallOrUnInstall != null) {
            mAppResultAdapter.updateInstallState(mAppToInstallOrUnInstall);
        }
    }

    @Override
    public void onInstallAppSuccess() {
        mAppToInstallOrUnInstall = null;
    }

    @Override
    public void onUninstallAppError(Integer errorCode, String errorMessage) {
        if (mAppToInstallOrUnInstall != null) {
            mAppResultAdapter.updateInstallState(mAppToInstallOrUnInstall);
        }
    }

    @Override
    public void onUninstallAppSuccess() {
        mAppToInstallOrUnInstall = null;
    }


    @Override
    public void onGetPopularSearchListFail(Integer errorCode, String errorMessage) {
        ShowToastHelperKt.showErrorToast(getContext(), errorCode, errorMessage);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetSearchResultSuccess(List<App> appSearchResultModels) {
        // Reads the field at response time, not the request text: if the field was emptied
        // meanwhile or the list is empty, nothing is cached or shown.
        String userEnteredSearch = mSearchAppEditText.getText().toString();
        if (userEnteredSearch.length() > 0 && !Utils.isEmpty(appSearchResultModels)) {
            mSearchAppModels = appSearchResultModels;
            // The full list is shown, then narrowed at once to the current text by filter.
            mAppResultAdapter.updateList(mSearchAppModels);
            mPresenter.filter(userEnteredSearch, mSearchAppModels);
        }
    }

    @Override
    public void onGetFilterResult(List<App> appSearchResultModels) {
        mAppResultAdapter.updateList(appSearchResultModels);
    }

    private void initRecycler(RecyclerView recycler, RecyclerView.Adapter adapter) {
        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Appends a header row, up to MAX_VISIBLE_ITEM_COUNT apps and, if the list is longer, a
     * ShowMoreModel. The field lists stay whole; the show-more row later inserts the apps past
     * MAX_VISIBLE_ITEM_COUNT. The loop walks a copy of the list. For example, 14 popular apps
     * give a header, 10 apps and a show-more row, which reveals the last 4.
     */
    private void fillPreviousPopularSearchList(List<App> listToAdd, ShowMoreType showMoreType, @StringRes int name) {
        // Created on first use; later calls append, so callers clear it first when rebuilding.
        if (this.mBaseSearchModels == null) {
            this.mBaseSearchModels = new ArrayList<>();
        }
        if (!Utils.isEmpty(listToAdd)) {
            List<App> copyOfListToAdd = new ArrayList<>(listToAdd);
            mBaseSearchModels.add(new SearchDelimiterModel(getString(name)));
            for (int i = 0; i < copyOfListToAdd.size(); i++) {
                // A show-more row appears only when an 11th app exists: 10 apps give a header and
                // 10 rows, while 11 give 10 rows plus show-more.
                if (i >= MAX_VISIBLE_ITEM_COUNT) {
                    mBaseSearchModels.add(new ShowMoreModel(showMoreType));
                    break;
                } else {
                    mBaseSearchModels.add(copyOfListToAdd.get(i));
                }
            }
        }
    }

    private void showPreviousSearchRecyclerChild() {
        mViewFlipper.setDisplayedChild(PREVIOUS_SEARCH_RECYCLER_CHILD);
        updateRecentlySearch();
    }

    /**
     * Rebuilds the rows from the stored full lists, popular then recent as in the load chain,
     * without a request.
     */
    private void updateRecentlySearch() {
        clearSearchLists();
        fillPreviousPopularSearchList(mPopularAppsModel, ShowMoreType.POPULAR_SEARCH, R.string.POPULAR_SEARCHES);
        fillPreviousPopularSearchList(mRecentlyAppsModel, ShowMoreType.RECENTLY_SEARCH, R.string.RECENTLY_SEARCHED);
        mPreviousSearchAppAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_toolbar_back_btn)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallClickedEvent(InstallAppClickedEvent event) {
        // Each click adds the app to recent searches at most once, sends install or uninstall
        // based on its current state, and saves the recent list.
        App app = event.getApp();
        // Created here so a click works even when no recent searches were loaded.
        if (mRecentlyAppsModel == null) {
            mRecentlyAppsModel = new ArrayList<>();
        }
        if (app != null) {
            mAppToInstallOrUnInstall = app;
            addSearchIfNeeded(app);
            installOrUnInstallApp(app);
            mPresenter.saveSearchResult(getRecentlySearchModel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAllClickedEvent(AddAllItemsEvent event) {
        int position = event.getPosition();
        // The show-more row at position is replaced by every app past the first
        // MAX_VISIBLE_ITEM_COUNT, read from the current full list; Math.min keeps subList in
        // range. For 14 popular apps with the row at index 11, apps 10 to 13 fill indexes 11 to
        // 14.
        List<App> apps = event.getShowMoreType() == ShowMoreType.POPULAR_SEARCH ? mPopularAppsModel : mRecentlyAppsModel;
        mBaseSearchModels.remove(position);
        mBaseSearchModels.addAll(position,
                apps.subList(Math.min(MAX_VISIBLE_ITEM_COUNT, apps.size()), apps.size()));
        mPreviousSearchAppAdapter.updateList(mBaseSearchModels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchItemClickedEvent(SearchAppClickEvent event) {
        if (event.getApp() != null) {
            // Setting the text runs the TextWatcher, so the tapped name is searched or filtered
            // like typed text; the cursor then moves to the end.
            mSearchAppEditText.setText(event.getApp().name());
            mSearchAppEditText.setSelection(mSearchAppEditText.getText().length());
        }
    }

    private void addSearchIfNeeded(App app) {
        // contains relies on App.equals, so an app already in the list is not added again.
        if (!mRecentlyAppsModel.contains(app)) {
            mRecentlyAppsModel.add(app);
        }
    }

    private RecentlySearchAppModel getRecentlySearchModel() {
        // Built fresh from mRecentlyAppsModel on every save.
        RecentlySearchAppModel recentlySearchModel = new RecentlySearchAppModel();
        recentlySearchModel.setRecentlySearches(mRecentlyAppsModel);
        return recentlySearchModel;
    }

    private void installOrUnInstallApp(App app) {
        // The app's current installed flag selects the opposite action.
        if (app.isInstalled()) {
            mPresenter.unInstallApp(app.id());
        } else {
            mPresenter.installApp(app.id());
        }
    }

    @Override
    public void onRefresh() {
        // Rows are cleared first because the reload chain appends, which would otherwise duplicate
        // the sections.
        clearSearchLists();
        mPresenter.getPopularSearchList();
    }

    private void clearSearchLists() {
        if (mBaseSearchModels != null) {
            mBaseSearchModels.clear();
        }
    }

    @OnClick(R.id.go_to_nearby_tv)
    public void onGoToNearbyClicked() {
        // Navigation is left to whatever subscribes to GoToNearbyEvent.
        EventBus.getDefault().post(new GoToNearbyEvent());
    }
}

/*
 * Shows the store's apps as swipeable pages of up to nine apps each, with a circle page indicator.
 * Once its view exists, it registers on the EventBus, binds an empty pager, creates the presenter
 * and asks it for apps at a fixed location. The presenter's callbacks then rebuild every page from
 * mApps. Delete events arriving on the main thread trigger an uninstall request, and click events
 * start the app's splash screen. The two header buttons only post navigation events, which other
 * subscribers handle.
 */
package com.ralvevex.app6424.fragment.store.geekstore;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.activity.splash.SplashActivity;
import com.ralvevex.app6424.adapter.TabsViewPagerAdapter;
import com.ralvevex.app6424.fragment.store.geekstore.applist.AppListFragment;
import com.ralvevex.app6424.model.eventbus.store.AppClickedEvent;
import com.ralvevex.app6424.model.eventbus.store.AppDeleteEvent;
import com.ralvevex.app6424.model.eventbus.store.GoToQrClickedEvent;
import com.ralvevex.app6424.model.eventbus.store.GoToSearchEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class GeekStoreFragment extends Fragment implements GeekStoreContract.View {

    public static final String TAG = GeekStoreFragment.class.getSimpleName();
    /**
     * Page size: fillAdapter splits the app list into chunks of this many apps, one
     * AppListFragment per chunk.
     */
    private static final int APPS_PER_PAGE = 9;
    /**
     * Working copy of the displayed apps that every pager rebuild reads from; it starts empty, so
     * the first initAdapter call shows no pages.
     */
    private final List<App> mApps = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindDrawable(R.drawable.indicator_white_radius)
    Drawable mSelectedIndicator;
    private BaseContract mBaseContract;
    private PermissionHelper mPermissionHelper;
    private TabsViewPagerAdapter mAdapter;
    private GeekStoreContract.Presenter mPresenter;

    public static GeekStoreFragment newInstance() {
        return new GeekStoreFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity, seen as BaseContract, later supplies the request manager that the
        // presenter is built with in onViewCreated.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_geek_store, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Registered here and unregistered in onDestroyView, so delete and click events are
        // handled only while the view exists.
        EventBus.getDefault().register(this);
        mAdapter = new TabsViewPagerAdapter(getChildFragmentManager());

        mPresenter = new GeekStorePresenter(this, mBaseContract.getRequestManager(),
                UniqueDeviceIdentifierProvider.get(getContext()));

        // Binds an empty pager first, so the adapter and indicator are attached before any network
        // reply arrives.
        initAdapter(mApps, 0);

        attemptGetMyLocation();
    }

    //TODO currently i display simulated location
    private void attemptGetMyLocation() {
        Timber.d("attemptGetMyLocation");

        double lat = 31.75435;
        double lng = 35.220802;
        int radius = 10000;

        // The result comes back asynchronously through onGetAppsSuccess or showErrorMessage.
        mPresenter.getApps(lat, lng, radius);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Rebuilds the pages from apps, reattaches the adapter, points the indicator at the pager
     * again so it reflects the new page count, and then moves to currentItem.
     */
    private void initAdapter(List<App> apps, int currentItem) {
        fillAdapter(apps);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setSelectedIndicatorDrawable(mSelectedIndicator);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentItem);
    }

    private void fillAdapter(List<App> list) {
        mAdapter.clear();
        // With 20 apps, the loop runs for i = 0, 9 and 18 and produces pages of 9, 9 and 2 apps,
        // titled Page0, Page1 and Page2; an empty list adds no pages.
        for (int i = 0; i < list.size(); i += APPS_PER_PAGE) {
            int to = i + APPS_PER_PAGE;
            // The last chunk's end is clamped to the list size, so subList never runs past it.
            if (to > list.size()) {
                to = list.size();
            }

            AppListFragment appListFragment =
                    AppListFragment.newInstance(new ArrayList<>(list.subList(i, to)));
            mAdapter.addFragment(appListFragment, "Page" + i / APPS_PER_PAGE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDeleteReceived(AppDeleteEvent event) {
        Timber.d("onAppDeleteReceived");
        App appToDelete = event.app();
        // Uninstall is requested only for apps marked as installed; delete events for other apps
        // are ignored.
        if (appToDelete.isInstalled()) {
            mPresenter.unInstallApp(appToDelete);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppClickedReceived(AppClickedEvent event) {
        App appToStart = event.app();
        SplashActivity.start(getContext(), appToStart.id(), appToStart.imageSplashScreenName(),
                appToStart.iconName());
    }

    @Override
    public void showErrorMessage(Integer messageId, String message) {
        Timber.d("showErrorToast");
        ShowToastHelperKt.showErrorToast(getContext(), messageId, message);
    }

    @Override
    public void onGetAppsSuccess(List<App> apps) {
        Timber.d("onGetAppsSuccess");

        // The list is rebuilt from scratch: the mocked apps come first, followed by each server
        // app whose id App.isMockedAppId does not report as mocked.
        mApps.clear();
        mApps.addAll(App.createMockedList());
        for (App app : apps) {
            if (!App.isMockedAppId(app.id())) {
                mApps.add(app);
            }
        }
        // A fresh load always returns to the first page.
        initAdapter(mApps, 0);
    }

    @Override
    public void onUnInstallSuccess(App appToDelete) {
        Timber.d("onUnInstallSuccess");
        // indexOf matches the uninstalled app through App.equals; if no entry matches, nothing
        // changes.
        int index = mApps.indexOf(appToDelete);
        if (index != -1) {
            // The current page is read before the rebuild so the user stays on it; if the removal
            // drops the last page, ViewPager clamps the position to the new last page.
            int currentItem = mViewPager.getCurrentItem();
            mApps.remove(index);
            initAdapter(mApps, currentItem);
        }
    }

    @OnClick(R.id.qr_scanner_iv)
    public void goToQrClicked() {
        // Only posts an event; whichever component subscribes to it performs the navigation.
        EventBus.getDefault().post(new GoToQrClickedEvent());
    }

    @OnClick(R.id.go_to_search_tv)
    public void goToSearchClicked() {
        EventBus.getDefault().post(new GoToSearchEvent());
    }
}

/*
 * Shows nearby apps as markers on a Baidu map, with a horizontal snapping card list below it. The
 * fragment binds the views, builds the presenter around the map, and passes list scrolls,
 * permission results and install clicks to that presenter. The presenter calls back to fill the
 * list, scroll it and show errors. A scroll that settles, or a scroll the presenter asks for,
 * becomes a selection that goes back to the presenter so the map highlights the matching marker.
 * The map view's lifecycle is forwarded from the fragment's own callbacks.
 */
package com.ralvevex.app6424.fragment.store.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.recycler.adapter.store.nearby.NearbyAppAdapter;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;

import java.util.List;

import timber.log.Timber;

public class NearbyAppsFragment extends BaseFragment implements NearbyAppsContract.View,
        NearbyAppAdapter.OnInstallClickListener {

    public static final String TAG = "NearbyAppsFragment";

    @BindView(R.id.root_view)
    ConstraintLayout mRootView;

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.shops_recycler)
    RecyclerView mShopsRecycler;

    /**
     * Set in onAttach and read once in onViewCreated, where the presenter takes its request
     * manager and image downloader from it.
     */
    private BaseContract mBaseContract;
    private NearbyAppAdapter mNearbyAppAdapter;
    private NearbyAppsContract.Presenter mPresenter;
    private Unbinder mUnbinder;

    public static NearbyAppsFragment newInstance() {
        return new NearbyAppsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement BaseContract, because the presenter depends on it.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK needs this call before the MapView is created, so it runs here, ahead of
        // onCreateView inflating the layout.
        SDKInitializer.initialize(getContext().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_nearby_apps, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView.showZoomControls(false);
        // The presenter is built only after binding, because it needs the map from the bound
        // MapView.
        mPresenter = new NearbyAppsPresenter(this, getContext(), mMapView.getMap(), mBaseContract);
        // Runs after the presenter exists, because the adapter takes the presenter's image
        // downloader.
        initRecyclerView();
        // Called last, because loading locations calls updateAppsList, which needs the adapter set
        // up just above.
        mPresenter.attemptRequestLocation(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before super.onPause(), the reverse of the order used in onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before unbind(), because unbinding sets mMapView to null.
        mMapView.onDestroy();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    private void initRecyclerView() {
        mNearbyAppAdapter = new NearbyAppAdapter(mPresenter.getImageDownloader());
        mNearbyAppAdapter.setOnInstallClickListener(this);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mShopsRecycler.setLayoutManager(linearLayoutManager);
        mShopsRecycler.setItemAnimator(new DefaultItemAnimator());
        mShopsRecycler.setAdapter(mNearbyAppAdapter);
        mShopsRecycler.addOnScrollListener(onScrollListener(linearLayoutManager));
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        // Snapping keeps one card centred after a fling, so when scrolling stops one card is fully
        // visible and becomes the selection.
        linearSnapHelper.attachToRecyclerView(mShopsRecycler);
    }

    private RecyclerView.OnScrollListener onScrollListener(LinearLayoutManager linearLayoutManager) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Selection changes only when scrolling stops, not on every frame. If no item
                    // is fully visible, findFirstCompletelyVisibleItemPosition returns
                    // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                    updateSelectedApp(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Timber.d("onRequestPermissionsResult");
        // Only the request code and results go to the presenter; the permission names are dropped.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void showPermissionToast() {
        ShowToastHelperKt.showErrorToast(getContext(), R.string.PERMISSION_LOCATION);
    }

    @Override
    public void showLoadLocationSnackBar() {
        // The retry action on the snackbar reloads the locations through the presenter.
        ShowErrorSnackbarHelper.showSnackbar(mMapView, R.string.ERROR_NO_NETWORK, null,
                view -> mPresenter.loadLocations());
    }

    @Override
    public void showNoNetworkToast() {
        ShowToastHelperKt.showErrorToast(getContext(), R.string.ERROR_NO_NETWORK);
    }

    @Override
    public void goBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void showRootView() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAppsList(List<App> apps) {
        mNearbyAppAdapter.updateList(apps);
    }

    @Override
    public void moveRecyclerToPosition(int position) {
        // A scroll started this way still goes through updateSelectedApp, so the adapter and
        // presenter are told the same as after a user scroll.
        mShopsRecycler.scrollToPosition(position);
        updateSelectedApp(position);
    }

    private void updateSelectedApp(int position) {
        // The adapter marks the card at this position first, so the getSelectedApp call below
        // reports the newly chosen app.
        mNearbyAppAdapter.updateItemByPosition(position);
        mPresenter.updateSelectedApp(mNearbyAppAdapter.getSelectedApp());
    }

    @Override
    public void updateCurrentCard() {
        mNearbyAppAdapter.updateCurrentCard();
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        goBack();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null until onViewCreated has built the presenter.
        return mPresenter;
    }

    @Override
    public void onInstallClick(App app) {
        Timber.d("onInstallClick");
        mPresenter.onInstallClick(app);
    }
}

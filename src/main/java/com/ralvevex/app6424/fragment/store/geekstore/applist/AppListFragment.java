/*
 * Shows one page of apps, taken from its arguments, as a three-column grid. Every page instance
 * registers on the EventBus, so each install click event reaches all pages. Each page first checks
 * that the clicked icon sits inside its own RecyclerView; if so, it starts the icon's download
 * animation and asks its presenter to install the app. On success the presenter's reply completes
 * the animation and refreshes the grid; on failure it cancels the animation, shows an error toast
 * and refreshes.
 */
package com.ralvevex.app6424.fragment.store.geekstore.applist;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.recycler.adapter.store.MyAppAdapter;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.view.DownloadableIconView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AppListFragment extends BaseFragment implements AppListContract.View {

    private static final int SPAN_COUNT = 3;
    private static final String APPS_EXTRA = "APPS_EXTRA";
    @BindView(R.id.apps_recycler)
    RecyclerView mRecycler;
    private BaseContract mBaseContract;
    private MyAppAdapter mMyAppAdapter;
    private AppListContract.Presenter mPresenter;

    /**
     * The list is stored as a Serializable argument, so callers must pass a list type that
     * implements Serializable, such as ArrayList; otherwise the cast throws ClassCastException.
     */
    public static AppListFragment newInstance(List<App> paramList) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPS_EXTRA, (Serializable) paramList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        ButterKnife.bind(this, view);

        // Created before EventBus registration, so an install event can never reach this page
        // before it has a presenter.
        mPresenter = new AppListPresenter(this, mBaseContract.getRequestManager(),
                                          UniqueDeviceIdentifierProvider.get(getContext()));
        // Paired with unregister in onDestroyView, so the page reacts to install clicks only while
        // its view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");
        // Reads back the list stored by newInstance; the unchecked cast assumes the list holds
        // only App objects.
        List<App> apps = (List<App>) getArguments().getSerializable(APPS_EXTRA);
        mMyAppAdapter = new MyAppAdapter(apps, mBaseContract);

        mRecycler.setHasFixedSize(true);
        // With the nine-app pages built by GeekStoreFragment, SPAN_COUNT columns give three rows
        // per page.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRecycler.setAdapter(mMyAppAdapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onInstallAppSuccess(DownloadableIconView downloadableIconView) {
        Timber.d("onInstallAppSuccess");
        // The grid refresh is passed to the icon as a callback, so it runs when the icon invokes
        // it rather than right away.
        downloadableIconView.completeDownloading(() -> mMyAppAdapter.notifyDataSetChanged());
    }

    @Override
    public void onInstallAppFail(Integer errMessageId, String errMessage,
            DownloadableIconView view) {
        Timber.d("onInstallAppFail");
        view.cancelDownloading();
        ShowToastHelperKt.showErrorToast(getContext(), errMessageId, errMessage);
        mMyAppAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallAppClickedEvent(InstallAppClickedEvent event) {
        DownloadableIconView downloadableIconView = event.downloadableIconView();
        // Every registered page receives each install event; without this check, all pages would
        // start a download for the same click.
        if (!isInOwnList(downloadableIconView)) {
            return;
        }
        downloadableIconView.startDownloading();
        mPresenter.installApp(event.getApp(), downloadableIconView);
    }

    /**
     * Walks up from view through its ancestors and returns true at the first one that is this
     * page's RecyclerView, or false once it passes the root.
     */
    private boolean isInOwnList(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == mRecycler) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}

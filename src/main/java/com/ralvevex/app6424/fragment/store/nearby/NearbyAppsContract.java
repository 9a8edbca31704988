/*
 * Declares the two sides of the nearby-apps screen. The View receives display commands such as
 * list updates, scrolling, toasts and navigation. The Presenter receives user actions such as
 * loading locations, permission results, install clicks and selection changes, and supplies the
 * image downloader the list needs.
 */
package com.ralvevex.app6424.fragment.store.nearby;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.store.App;

import java.util.List;

public interface NearbyAppsContract {

    /**
     * Callbacks the presenter uses to drive the screen; the presenter calls them and never reads
     * state back from the view.
     */
    interface View {

        void showRootView();

        void goBack();

        void updateAppsList(List<App> apps);

        void showNoNetworkToast();

        void moveRecyclerToPosition(int position);

        void updateCurrentCard();

        void showLoadLocationSnackBar();

        void showPermissionToast();
    }

    /**
     * Its abstract methods are package-private, so only classes in this package can implement or
     * call them.
     */
    abstract class Presenter extends BasePresenter {

        abstract void loadLocations();

        abstract void attemptRequestLocation(Fragment fragment);

        abstract void onRequestPermissionsResult(int requestCode,
                @NonNull int[] grantResults);

        abstract void onInstallClick(App app);

        abstract void updateSelectedApp(App app);

        abstract ImageDownloader getImageDownloader();
    }

}

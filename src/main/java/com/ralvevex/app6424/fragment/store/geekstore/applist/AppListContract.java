/*
 * Contract for one page of the app grid: the presenter installs an app, and the view learns of
 * success or failure together with the icon view showing that app's download progress.
 */
package com.ralvevex.app6424.fragment.store.geekstore.applist;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.view.DownloadableIconView;

public interface AppListContract {

    interface View {
        void onInstallAppSuccess(DownloadableIconView downloadableIconView);

        void onInstallAppFail(@StringRes Integer errMessageId, String errMessage,
                DownloadableIconView downloadableIconView);
    }

    abstract class Presenter extends BasePresenter {
        abstract void installApp(App appToInstall, DownloadableIconView downloadableIconView);
    }
}

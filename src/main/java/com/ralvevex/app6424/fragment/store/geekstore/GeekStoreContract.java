/*
 * Defines how the store screen and its presenter talk: the presenter fetches nearby apps and
 * uninstalls apps, and reports each result or error message back through the view callbacks.
 */
package com.ralvevex.app6424.fragment.store.geekstore;

import android.support.annotation.StringRes;

import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.model.store.App;

import java.util.List;

public interface GeekStoreContract {

    interface View {
        void onGetAppsSuccess(List<App> apps);

        void onUnInstallSuccess(App app);

        void showErrorMessage(@StringRes Integer messageId, String message);
    }

    abstract class Presenter extends BasePresenter {
        abstract void getApps(double lat, double lng, int radius);

        abstract void unInstallApp(App app);
    }
}

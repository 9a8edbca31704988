/*
 * Defines how the splash presenter and the splash view talk to each other. The presenter receives
 * the config request, permission results and teardown. The view exposes the screen actions the
 * presenter can trigger. View also extends SwipeRefreshLayout.OnRefreshListener, so the
 * implementing activity is itself the pull-to-refresh listener.
 */
package com.ralvevex.app6424.activity.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.model.settings.menu.MenuConfig;

interface SplashContract {

    interface Presenter {

        /**
         * appId is the id the view resolved, either from the intent or the fallback.
         */
        void attemptRequestAppConfig(Activity activity, int appId);

        /**
         * Receives the raw grant results without the permission names.
         */
        void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults);

        void onDestroy();

    }

    interface View extends BaseContract, SwipeRefreshLayout.OnRefreshListener {

        void showProgress(int color);

        void showToastMessage(String message);

        void showErrorMessage(@StringRes Integer messageStringId, String message);

        void cancelRefreshing();

        void closeView();

        void updateColors(MenuConfig menuConfig);

        void startUserLocationService();

        void startMenuActivity();

        void startPrivateLoginActivity();

    }

}

/*
 * Decides whether to offer the login dialog on the menu screen. A first check runs at once against
 * the current activity. If it passes, a task is posted to run 20 seconds later, which reads the
 * current activity again from the application and repeats the check, because the user may have
 * logged in or moved to another screen in the meantime. The dialog is shown on the latest activity
 * and the config is marked as shown only when both checks pass.
 */
package com.ralvevex.app6424.activity.menu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.component.AccountManager;
import com.ralvevex.app6424.component.stat.LoginPopupConfig;
import com.ralvevex.app6424.fragment.account.MyAccountFragment;
import com.ralvevex.app6424.fragment.account.logindialog.BaseLoginDialogFragment;
import com.ralvevex.app6424.fragment.chat.history.BaseChatHistoryFragment;

class LoginPopupHelper {

    /**
     * 20 * 1000 = 20000 milliseconds.
     */
    private static final int DELAY_MILLIS = 20 * 1000; // 20 sec

    static void showLoginDialogIfNecessary(AccountManager accountManager,
                                           final LoginPopupConfig loginPopupConfig,
                                           final Context context,
                                           final MenuController menuController) {
        AppCompatActivity activity = ((MainApplication) context.getApplicationContext())
                .getCurrentActivity();
        if (isShowPopup(accountManager, loginPopupConfig, activity, menuController)) {
            // A Handler built with no looper binds to the looper of the calling thread, so this
            // must be called from a looper thread such as the main thread during onResume. Each
            // call that passes the first check queues its own delayed task, and each task checks
            // the conditions again when it runs.
            Handler handler = new Handler();
            // Re-read the current activity once the delay has passed
            handler.postDelayed(() -> {
                AppCompatActivity latestActivity = ((MainApplication) context.getApplicationContext())
                        .getCurrentActivity();
                if (isShowPopup(accountManager, loginPopupConfig, latestActivity, menuController)) {
                    menuController
                            .getMainTemplate()
                            .createLoginPopupFragment()
                            .show(latestActivity.getSupportFragmentManager(), BaseLoginDialogFragment.TAG);
                    loginPopupConfig.setDialogShown(true);
                }
            }, DELAY_MILLIS);
        }
    }

    private static boolean isMenuActivity(AppCompatActivity appCompatActivity) {
        return appCompatActivity instanceof MenuActivity;
    }

    private static boolean isForbiddenFragment(AppCompatActivity currentActivity) {
        Fragment fragment = currentActivity.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.TAG);
        return fragment != null &&
                (fragment instanceof MyAccountFragment ||
                fragment instanceof BaseChatHistoryFragment);
    }

    private static boolean isShowPopup(AccountManager accountManager,
                                       LoginPopupConfig loginPopupConfig,
                                       AppCompatActivity activity,
                                       MenuController menuController) {
        // The tests short-circuit in this order, so isMenuActivity rejects a null or non-menu
        // activity before isForbiddenFragment reads its fragment manager.
        return !accountManager.isAccountExist()
                && !loginPopupConfig.isPopupAlreadyShown()
                && isMenuActivity(activity)
                && !isForbiddenFragment(activity)
                && menuController.appConfigStorage().isAuthPopupEnable();
    }

}

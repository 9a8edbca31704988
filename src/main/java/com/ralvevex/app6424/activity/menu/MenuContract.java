/*
 * Pairs the menu screen, whose view side is a MenuController, with a presenter that sets the app
 * locale, stores and restores the cart, and unregisters the device token.
 */
package com.ralvevex.app6424.activity.menu;

import android.content.Context;

import com.ralvevex.app6424.base.fragment.BasePresenter;

interface MenuContract {

    interface View extends MenuController {
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestUnregisterDeviceToken(Context context);

        abstract void setAppLocale(Context context);

        abstract void restoreCart();

        abstract void storeCart();
    }
}

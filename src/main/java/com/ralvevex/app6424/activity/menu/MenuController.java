/*
 * Lists what the menu screen offers to collaborators: its activity, action bar setup, navigation
 * controller, popup service, registration and unregistration of the device token, and a way to run
 * a permission request whose result is routed back.
 */
package com.ralvevex.app6424.activity.menu;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.util.popup.PopupService;

public interface MenuController extends BaseContract {

    AppCompatActivity getActivity();

    void initActionBar(Toolbar toolbar);

    NavigationController getNavigationController();

    PopupService getPopupService();

    void onRegisterDeviceToken();

    void onUnregisterDeviceToken();

    void requestPermission(PermissionHelper permissionHelper);
}

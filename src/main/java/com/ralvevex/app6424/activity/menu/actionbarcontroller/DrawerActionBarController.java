/*
 * Drives a DrawerLayout menu from the toolbar. When the drawer opens, it hides the soft keyboard
 * and posts a DrawerOpenedEvent on the default EventBus; when the drawer closes, it calls the
 * listener passed to the constructor. turnOn unlocks the drawer and lets the toggle handle the
 * navigation button. turnOff locks the drawer closed and sends the button to onClick, which pops
 * one entry off the fragment back stack.
 */
package com.ralvevex.app6424.activity.menu.actionbarcontroller;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.util.SoftKeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class DrawerActionBarController extends BaseActionBarController implements View.OnClickListener {

    private final DrawerLayout mDrawer;

    public DrawerActionBarController(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar,
                                     AbstractMenuTemplate template, OnMenuClosedListener onMenuClosedCallback) {
        super(activity, toolbar, template);
        mDrawer = drawer;
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SoftKeyboardUtils.hideKeyboard(activity);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                onMenuClosedCallback.onMenuClosed();
            }
        };
        // The overridden open and close callbacks fire only because the toggle is added as a
        // drawer listener. syncState then matches the icon to the drawer's current state.
        mDrawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void turnOn() {
        super.turnOn();
        // Clearing the listener gives navigation taps back to the toggle, which then opens the
        // drawer.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void turnOff() {
        super.turnOff();
        // While the indicator is disabled, the toggle forwards navigation taps to this listener,
        // so the up arrow pops the back stack.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        // Locked closed so the menu cannot be swiped open on a nested screen.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View view) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}

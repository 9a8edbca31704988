/*
 * Drives a SlidingRootNav side menu from the toolbar. A DrawerLayout toggle is still built so the
 * base class can switch between the indicator and the up arrow, but the sliding root opens the
 * menu. Starting a drag hides the keyboard. When a drag ends, an open menu posts DrawerOpenedEvent
 * and a closed menu calls the listener. turnOn unlocks the menu and makes the navigation button
 * open it; turnOff locks the menu and makes the button pop the fragment back stack.
 */
package com.ralvevex.app6424.activity.menu.actionbarcontroller;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import org.greenrobot.eventbus.EventBus;

public class SlidingActionBarController extends BaseActionBarController {

    private final SlidingRootNav mSlidingRoot;

    public SlidingActionBarController(AppCompatActivity activity, DrawerLayout drawer, SlidingRootNav slidingRoot, Toolbar toolbar,
                                    AbstractMenuTemplate template, OnMenuClosedListener onMenuClosedCallback) {
        super(activity, toolbar, template);
        // Unlike in the drawer controller, the toggle is not added as a drawer listener; it only
        // supplies the indicator state.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER);
        mDrawerToggle.syncState();
        mSlidingRoot = slidingRoot;
        mSlidingRoot.getLayout().addDragStateListener(new DragStateListener() {
            @Override
            public void onDragStart() {
                SoftKeyboardUtils.hideKeyboard(activity);
            }

            @Override
            public void onDragEnd(boolean isMenuOpened) {
                // Both checks read mSlidingRoot's state rather than the isMenuOpened argument, and
                // they are separate, so each acts only on its own state.
                if (mSlidingRoot.isMenuOpened())
                    EventBus.getDefault().post(new DrawerOpenedEvent());
                if (mSlidingRoot.isMenuClosed())
                    onMenuClosedCallback.onMenuClosed();
            }
        });
    }

    @Override
    public void turnOn() {
        super.turnOn();
        mSlidingRoot.setMenuLocked(false);
        // The listener opens the menu only when it is closed; a tap while the menu is not closed
        // does nothing.
        mToolbar.setNavigationOnClickListener(view -> {
            if (mSlidingRoot.isMenuClosed())
                mSlidingRoot.openMenu();
        });
    }

    @Override
    public void turnOff() {
        super.turnOff();
        mSlidingRoot.setMenuLocked(true);
        // The listener is set directly on the toolbar, not through the toggle as in the drawer
        // controller.
        mToolbar.setNavigationOnClickListener(view -> mActivity.getSupportFragmentManager().popBackStack());
    }
}

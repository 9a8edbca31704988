/*
 * Switches the toolbar between a root state, where the drawer indicator is shown, and a nested
 * state, where the up arrow is shown. Subclasses must assign mDrawerToggle in their constructors,
 * because turnOn and turnOff use it without a null check. Overrides must call super. The
 * activity's support action bar must already be set.
 */
package com.ralvevex.app6424.activity.menu.actionbarcontroller;

import android.support.annotation.CallSuper;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;
    /**
     * Left null here; each subclass constructor creates it.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();

        // An id of 0 means the template has no custom icon, so the toggle's own indicator stays.
        int drawerIconId = mTemplate.drawerIconId();
        if (drawerIconId != 0)
            mToolbar.setNavigationIcon(drawerIconId);
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    /**
     * Both subclasses call this once their menu has finished closing.
     */
    public interface OnMenuClosedListener {
        void onMenuClosed();
    }
}

/*
 * Sets up the activity's toolbar in one of three styles: a flat brand-colored bar with a status
 * bar view, a collapsing toolbar, or a gradient layout. Each style goes through initActionBar,
 * which makes the toolbar the support action bar.
 */
package com.ralvevex.app6424.util;

import android.graphics.Color;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout;

public class ToolbarInitializer {

    /**
     * Paints both the toolbar and the separate status bar view in the brand color, with a white
     * title and a white back arrow, before handing the toolbar to the action bar.
     */
    public static void initBlueberryToolbarAndStatusBar(MenuController menuController,
                                                        Toolbar toolbarView,
                                                        View statusBar) {
        int color = menuController.getBrandColor();
        toolbarView.setBackgroundColor(color);
        toolbarView.setTitleTextColor(Color.WHITE);
        toolbarView.setNavigationIcon(R.drawable.ic_arrow_back_white);
        statusBar.setBackgroundColor(color);
        initActionBar(menuController, toolbarView);
    }

    public static void initCollapsingToolbar(MenuController menuController,
                                             CollapsingToolbarLayout collapsingToolbar,
                                             Toolbar toolbarView) {
        int color = menuController.getBrandColor();
        // initActionBar runs before the colorizing, and the tint applies only to children the
        // toolbar holds at that moment.
        initActionBar(menuController, toolbarView);
        // The collapsing layout's own title is disabled, so only the toolbar's title shows, and
        // both scrims use the brand color.
        collapsingToolbar.setTitleEnabled(false);
        collapsingToolbar.setContentScrimColor(color);
        collapsingToolbar.setStatusBarScrimColor(menuController.getBrandColor());
        ToolbarColorizeHelper.colorizeToolbar(toolbarView, Color.WHITE);
    }

    public static void initSubstanceToolbar(MenuController menuController,
                                            SubstanceToolbarLayout substanceToolbar,
                                            Toolbar toolbarView) {
        initActionBar(menuController, toolbarView);
        substanceToolbar.setBackgroundGradient(menuController.getBrandGradient());
    }

    /**
     * Registers the toolbar as the activity's support action bar first, then passes it to
     * MenuController for its own set-up.
     */
    public static void initActionBar(MenuController menuController, Toolbar toolbarView) {
        menuController.getActivity().setSupportActionBar(toolbarView);
        menuController.initActionBar(toolbarView);
    }
}

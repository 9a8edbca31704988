/*
 * Builds the navigation drawer for the Blueberry menu style and returns a state object that keeps
 * it updated. The activity must also implement MenuController: init casts it and passes it on to
 * initNavigationDrawer. That method locks the stock DrawerLayout closed, fills a RecyclerView with
 * one DrawerItem per configured navigation item except settings, and wires the hide, settings and
 * logout controls. Opening and closing go through the SlidingRootNav passed in, not the
 * DrawerLayout. The returned BlueberryNavigationDrawerState holds the adapter, the logout view and
 * the controller, and has already run refreshUserProfile once.
 */
package com.ralvevex.app6424.activity.menu.drawerinitializer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.DrawerItem;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.recycler.adapter.drawer.DrawerAdapter;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BlueberryNavigationDrawerInitializer {
    
    /**
     * The activity must implement MenuController, or the cast throws ClassCastException.
     */
    public static BaseNavigationDrawerState init(Activity activity, DrawerLayout drawerLayout, SlidingRootNav mDrawerLayout) {
        return initNavigationDrawer(activity, (MenuController) activity, drawerLayout, mDrawerLayout);
    }

    private static BaseNavigationDrawerState initNavigationDrawer(Activity activity, final MenuController menuController,
                                                                  DrawerLayout drawerLayout, final SlidingRootNav mDrawerLayout) {
        Timber.d("initNavigationDrawer");
        final AbstractMenuTemplate menuTemplate = menuController.getMenuTemplate();
        // Locking the start drawer closed stops swipes from opening it, so navigation is shown
        // only through the SlidingRootNav menu.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.START);

        RecyclerView navigationRecycler = (RecyclerView) activity.findViewById(R.id.navigation_recycler);
        navigationRecycler.setHasFixedSize(true);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The scrollbar goes on the right in right-to-left layouts and on the left otherwise; see
        // getScrollBarPosition.
        navigationRecycler.setVerticalScrollbarPosition(getScrollBarPosition(activity));
        for (RecyclerView.ItemDecoration singleItemDecoration : menuTemplate.getItemDecorations(activity)) {
            navigationRecycler.addItemDecoration(singleItemDecoration);
        }

        // Icons indexed by navigation item type
        Integer[] drawerIdsResources = new Integer[] {
                menuTemplate.getDrawerFeedIcon(),
                menuTemplate.getDrawerShopIcon(),
                menuTemplate.getDrawerMyProfileIcon(),
                menuTemplate.getDrawerAboutIcon(),
                menuTemplate.getDrawerGalleryIcon(),
                menuTemplate.getDrawerChatIcon(),
                menuTemplate.getDrawerMySettingsIcon(),
                menuTemplate.getDrawerBookingIcon(),
                menuTemplate.getDrawerEventIcon(),
                menuTemplate.getDrawerTourIcon(),
                menuTemplate.getDrawerAddonIcon()
        };
        List<DrawerItem> drawerItems = new ArrayList<>();
        for (NavigationItem navigationItem : menuController.menuConfigStorage().navigationItems()) {
            int navigationItemType = navigationItem.type();
            // Settings (type 6) has its own button instead of a list entry
            if (navigationItemType != NavigationItem.MenuType.MY_SETTINGS) {
                // The item type indexes the icon array directly, so type 1 picks the shop icon,
                // and a type outside 0 to 10 throws ArrayIndexOutOfBoundsException. The unread
                // counter is read once here, and each item's click runnables are built now rather
                // than at click time.
                DrawerItem drawerItem = new DrawerItem(drawerIdsResources[navigationItemType], navigationItem.name(),
                                                        navigationItemType, navigationItem.itemId(),
                                                        menuController.getUnreadMessagesConfig().getUnreadCounter(),
                                                        menuController.getNavigationController().
                                                                getDrawerRunnables(navigationItemType, navigationItem.itemId(),
                                                                        true));
                drawerItems.add(drawerItem);
            }
        }
        DrawerAdapter drawerAdapter = new DrawerAdapter(drawerItems, menuController);
        navigationRecycler.setAdapter(drawerAdapter);

        ImageView drawerHideButton = (ImageView) activity.findViewById(R.id.drawer_hide_icon);
        // Closes the sliding menu rather than the locked DrawerLayout.
        drawerHideButton.setOnClickListener((View v) -> mDrawerLayout.closeMenu());

        LinearLayout settingsButton = (LinearLayout) activity.findViewById(R.id.settings_container);
        // Null means no settings item is configured, and the button is hidden. The id is final so
        // the click lambda can capture it.
        final Integer settingsItemId = menuController.menuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_SETTINGS);
        if (settingsItemId == null) {
            settingsButton.setVisibility(View.GONE);
        } else {
            settingsButton.setOnClickListener((View v) -> {
                Timber.d("onSettingsClick");
                menuController.getNavigationController().getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS,
                        settingsItemId, true).run();
            });
        }

        LinearLayout logoutButton = (LinearLayout) activity.findViewById(R.id.logout_container);
        // Closes the menu, then logs out, then opens the home page, in that order.
        logoutButton.setOnClickListener((View v) -> {
            Timber.d("onLogoutClick");
            mDrawerLayout.closeMenu();
            menuController.getNavigationController().goLogOut();
            menuController.getNavigationController().goHomePage();
        });

        BaseNavigationDrawerState navigationDrawerState = new BlueberryNavigationDrawerState(drawerAdapter, logoutButton, menuController);
        // Runs once before returning so the profile area matches the current user when the drawer
        // first shows.
        navigationDrawerState.refreshUserProfile();
        return navigationDrawerState;
    }

    /**
     * Maps the layout direction to a scrollbar side: RTL gives SCROLLBAR_POSITION_RIGHT, and any
     * other direction gives SCROLLBAR_POSITION_LEFT.
     */
    private static int getScrollBarPosition(Activity activity) {
        if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return View.SCROLLBAR_POSITION_RIGHT;
        }
        return View.SCROLLBAR_POSITION_LEFT;
    }

}

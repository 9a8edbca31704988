/*
 * Builds the navigation drawer for the Substance menu style inside a standard DrawerLayout and
 * returns a state object for later updates. The public init casts the activity to MenuController
 * and hands everything to the private overload. That overload paints the drawer with the brand
 * gradient, widens it, and scales the content view as the drawer slides. It then inflates the
 * drawer content, shows the profile header when profiles are enabled, and lists every navigation
 * item except settings and account. Last, it wires the hide, settings and both logout controls and
 * returns a SubstanceNavigationDrawerState that has already refreshed the user profile once.
 */
package com.ralvevex.app6424.activity.menu.drawerinitializer;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.LoggedUserSessionHelper;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.DrawerItem;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app6424.recycler.adapter.drawer.DrawerAdapter;
import com.ralvevex.app6424.util.MeasureUtils;
import com.ralvevex.app6424.util.SoftKeyboardUtils;
import com.ralvevex.app6424.view.substance.SubstanceDrawerUserProfileView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SubstanceNavigationDrawerInitializer {

    /**
     * The activity must implement MenuController, or the cast throws ClassCastException.
     * fragmentContainer is the view scaled while the drawer slides.
     */
    public static BaseNavigationDrawerState init(Activity activity, DrawerLayout drawerLayout, LinearLayout drawerContainer, View fragmentContainer) {
        return init(activity, (MenuController) activity, drawerLayout, drawerContainer, fragmentContainer);
    }

    private static BaseNavigationDrawerState init(Activity activity, MenuController menuController, final DrawerLayout drawerLayout,
                                                  LinearLayout drawerContainer, final View fragmentContainer) {
        Timber.d("init");
        // The brand colors run top to bottom in the order getColors returns them.
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                menuController.getBrandGradient().getColors());
        drawerContainer.setBackground(bgDrawable);

        DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
        drawerLayoutParams.width = DrawerLayout.LayoutParams.MATCH_PARENT;
        // 64dp is converted to pixels for the screen density, for example 128px at a density of
        // 2.0. It is then applied as a negative start margin on top of a MATCH_PARENT width.
        int navDrawerOffset = MeasureUtils.dp2px(drawerContainer.getResources(), 64.0F);
        drawerLayoutParams.setMarginStart(-navDrawerOffset);
        drawerContainer.setLayoutParams(drawerLayoutParams);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Scales the content behind the drawer along with the slide
                float slideFragmentScale = 1.0F - -0.029999971F * slideOffset;
                // The factor is subtracted as a negative, so the scale grows with the slide:
                // offset 0 gives 1.0, offset 0.5 gives about 1.015, and fully open gives about
                // 1.03.
                fragmentContainer.setScaleX(slideFragmentScale);
                fragmentContainer.setScaleY(slideFragmentScale);
                // This runs on every slide step, so the soft keyboard is hidden as soon as the
                // drawer starts to move.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        // With attachToRoot true, inflate returns drawerContainer itself, so lookups on
        // drawerLayoutView and on drawerContainer search the same tree.
        View drawerLayoutView = inflater.inflate(R.layout.content_navigation_drawer_substance, drawerContainer, true);
        SubstanceDrawerUserProfileView userProfile = (SubstanceDrawerUserProfileView) drawerLayoutView.findViewById(R.id.user_profile);
        // When profiles are off, the header keeps its layout-defined visibility and gets no
        // controller or click listener. It is still passed to the state object below.
        if (menuController.menuConfigStorage().menuConfig().isProfileAvailable()) {
            userProfile.setVisibility(View.VISIBLE);
            userProfile.setMenuController(menuController);
            userProfile.setOnClickListener((view) -> {
                // The account item id is looked up at click time, not captured when the listener
                // is set.
                menuController.getNavigationController().getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT,
                                                                            menuController.menuConfigStorage().findNavigationItemId(NavigationItem.MenuType.MY_ACCOUNT), true).run();
            });
        }

        View logoutButton = drawerContainer.findViewById(R.id.log_out_button);
        // This logout view inside the drawer calls LoggedUserSessionHelper with the account
        // manager and does not close the drawer.
        logoutButton.setOnClickListener((view) -> LoggedUserSessionHelper.logOutUser(menuController.getAccountManager()));

        RecyclerView navigationRecycler = (RecyclerView) drawerLayoutView.findViewById(R.id.navigation_recycler);
        navigationRecycler.setHasFixedSize(true);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(activity));
        List<DrawerItem> drawerItems = new ArrayList<>();
        List<NavigationItem> navigationItems = menuController.menuConfigStorage().navigationItems();
        final AbstractMenuTemplate menuTemplate = menuController.getMenuTemplate();
        // Icons indexed by navigation item type
        Integer[] drawerIdsResources = new Integer[]{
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
        for (NavigationItem navigationItem : navigationItems) {
            int navigationItemType = navigationItem.type();
            // Settings (6) and profile (2) have their own views instead of list entries
            if (navigationItemType != NavigationItem.MenuType.MY_SETTINGS &&
                    navigationItemType != NavigationItem.MenuType.MY_ACCOUNT) {
                // The type indexes the icon array directly, so type 0 gives the feed icon, and a
                // type outside 0 to 10 throws ArrayIndexOutOfBoundsException. The unread counter
                // is read once, at build time.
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

        ImageView drawerHideButton = (ImageView) drawerContainer.findViewById(R.id.drawer_hide_icon);
        // Closes the start-side drawer of the DrawerLayout.
        drawerHideButton.setOnClickListener((View v) -> {
            drawerLayout.closeDrawer(Gravity.START);
        });

        FrameLayout settingsButton = (FrameLayout) activity.findViewById(R.id.settings_button);
        // Null hides the settings button. Otherwise the id is captured, and each click runs the
        // settings runnables for that item.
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

        // The cast requires the first view with this id in the activity's hierarchy to be a
        // FrameLayout.
        FrameLayout logoutButtonBottom = (FrameLayout) activity.findViewById(R.id.log_out_button);
        // Closes the drawer first, then logs out and returns to the home page.
        logoutButtonBottom.setOnClickListener((View v) -> {
            Timber.d("onLogoutClick");
            drawerLayout.closeDrawer(Gravity.START);
            menuController.getNavigationController().goLogOut();
            menuController.getNavigationController().goHomePage();
        });

        BaseNavigationDrawerState navigationDrawerState = new SubstanceNavigationDrawerState(drawerAdapter, userProfile, logoutButton, menuController);
        // Refreshed once so the header and list match the current user before the drawer is first
        // opened.
        navigationDrawerState.refreshUserProfile();
        return navigationDrawerState;
    }

}

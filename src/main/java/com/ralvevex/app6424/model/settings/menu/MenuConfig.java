package com.ralvevex.app6424.model.settings.menu;

import com.ralvevex.app6424.model.settings.BrandGradient;
import com.ralvevex.app6424.model.settings.NavigationItem;
import com.ralvevex.app6424.util.ColorHelper;
import com.ralvevex.app6424.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Menu config from the server: the drawer style, the drawer items and the brand colors. The first
 * brand color is the app's main color; the first two make the brand gradient.
 */
public class MenuConfig {

    @SerializedName("menuType")
    private MenuType mMenuType;

    @SerializedName("appColors")
    private List<String> mAppColors;

    @SerializedName("isProfileAvailable")
    private boolean mIsProfileAvailable;

    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;

    @SerializedName("navigationItems")
    private List<NavigationItem> mNavigationItems;

    public MenuType getMenuType() {
        return mMenuType;
    }

    public List<NavigationItem> getNavigationItems() {
        return mNavigationItems;
    }

    public List<String> getAppColors() {
        return mAppColors;
    }

    public boolean isProfileAvailable() {
        return mIsProfileAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    /**
     * The first brand color parsed, or null when the config has no colors.
     */
    public Integer parsedColor() {
        return Utils.isEmpty(mAppColors) ? null : ColorHelper.parseColor(mAppColors.get(0));
    }

    /**
     * From the first to the second brand color (the first alone gives a flat gradient), or null
     * when the config has no colors.
     */
    public BrandGradient gradient() {
        if (Utils.isEmpty(mAppColors)) {
            return null;
        }
        String endColor = mAppColors.size() > 1 ? mAppColors.get(1) : mAppColors.get(0);
        return new BrandGradient(mAppColors.get(0), endColor);
    }

    @Override
    public String toString() {
        return MenuConfig.class.getSimpleName() + ", menuType<" + mMenuType + ">, appColors<" + mAppColors
                + ">, navigationItems<" + mNavigationItems + ">";
    }
}

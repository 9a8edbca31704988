/*
 * One navigation menu entry read from JSON: a numeric type from MenuType, a display name and an
 * item id.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

public class NavigationItem {

    @SerializedName("type")
    private int mType;

    @SerializedName("name")
    private String mName;

    @SerializedName("itemId")
    private int mItemId;

    /**
     * Static, so Gson neither reads nor writes it; the two bounds equal the lowest and highest
     * MenuType values, FEED 0 and ADDONS 10.
     */
    public static final transient int MIN_MENU_TYPE_VALUE = 0;
    public static final transient int MAX_MENU_TYPE_VALUE = 10;

    public interface MenuType {
        int FEED = 0;
        int SHOP = 1;
        int MY_ACCOUNT = 2;
        int ABOUT = 3;
        int GALLERY = 4;
        int CHAT = 5;
        int MY_SETTINGS  = 6;
        int BOOKING  = 7;
        int EVENTS  = 8;
        int TOURS  = 9;
        int ADDONS  = 10;
    }

    /**
     * Returns the raw JSON value; nothing in this class checks it against the MenuType range.
     */
    public int type() {
        return mType;
    }

    public String name() {
        return mName;
    }

    public int itemId() {
        return mItemId;
    }

    @Override
    public String toString() {
        return NavigationItem.class.getSimpleName() + ", type<" + mType +
                ">, name<" + mName + ">, itemId<" + mItemId + ">";
    }

}

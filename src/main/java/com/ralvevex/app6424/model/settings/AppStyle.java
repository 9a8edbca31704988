/*
 * Holds one integer template id per screen area, read from the "style" JSON object, and names the
 * accepted ids in nested constant interfaces.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

public class AppStyle {

    /**
     * A missing key reads as 0, which is BLUEBERRY in TemplateFeed and in each of the sibling
     * screen interfaces.
     */
    @SerializedName("feed")
    private int mFeedTemplate;

    @SerializedName("shop")
    private int mShopTemplate;

    @SerializedName("gallery")
    private int mGalleryTemplate;

    @SerializedName("booking")
    private int mBookingTemplate;

    @SerializedName("main")
    private int mMainTemplate;

    @SerializedName("login")
    private int mLoginTemplate;

    public int templateFeedType() {
        return mFeedTemplate;
    }

    public int templateShopType() {
        return mShopTemplate;
    }

    public int templateGalleryType() {
        return mGalleryTemplate;
    }

    public int templateBookingType() {
        return mBookingTemplate;
    }

    public int templateMainType() {
        return mMainTemplate;
    }

    public int templateLoginType() {
        return mLoginTemplate;
    }

    /**
     * Each screen has its own interface, but all six use the same pair, BLUEBERRY 0 and SUBSTANCE
     * 1, so one id means the same name in every area.
     */
    public interface TemplateFeed {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    public interface TemplateShop {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    public interface TemplateGallery {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    public interface TemplateBooking {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    public interface TemplateMain {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    public interface TemplateLogin {
        int BLUEBERRY = 0;
        int SUBSTANCE = 1;
    }

    /**
     * Uses 1001 and 1002, which lie outside the 0 and 1 of the screen templates, so these ids
     * cannot collide with them.
     */
    public interface TemplatePrivateLogin {
        int LOGIN_ONE = 1001;
        int LOGIN_TWO = 1002;
    }

}

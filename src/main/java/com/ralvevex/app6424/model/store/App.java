/*
 * Holds one app's id, name, icon and splash image file names, install flag and location. Each
 * @SerializedName fixes the JSON key Gson uses, so the m-prefixed field names can change without
 * changing the wire format. It implements BaseSearchModel, so it can be typed alongside
 * SearchDelimiterModel and ShowMoreModel, and Serializable. A static helper builds a fixed
 * four-item list whose ids come from MOCKED_IDS, and isMockedAppId checks an id against the same
 * array. Equality and hashing use only the id.
 */
package com.ralvevex.app6424.model.store;

import com.ralvevex.app6424.model.about.Coordinates;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class App implements BaseSearchModel, Serializable {

    /**
     * Ids used by createMockedList in array order; isMockedAppId reads the same array, so editing
     * an entry changes both.
     */
    private static final int[] MOCKED_IDS = new int[] {1, 153, 118, 388};

    /**
     * Linear scan over MOCKED_IDS: for example 118 returns true and 2 returns false. An empty
     * array would make every id return false.
     */
    public static boolean isMockedAppId(int appId) {
        for (int mockedId : MOCKED_IDS) {
            if (mockedId == appId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list of four App objects on every call, in the order of MOCKED_IDS indexes 0 to
     * 3, so isMockedAppId is true for each element's id. Only the last element has isInstalled
     * true. The first and last have a null splash screen name, so readers of imageSplashScreenName
     * must allow null.
     */
    public static List<App> createMockedList() {
        App mockedApp = new App();
        mockedApp.setId(MOCKED_IDS[0]);
        mockedApp.setName("sampleAppsampleAppsampleAppsampleAppsampleAppsampleApp");
        mockedApp.setLocation(new Coordinates(31.754530, 35.220805));
        mockedApp.setImageIconName("91c161bd-0c87-457e-8c6c-69d5a02866cf.png");
        mockedApp.setImageSplashScreenName(null);
        mockedApp.setIsInstalled(false);

        App mockedN1 = new App();
        mockedN1.setId(MOCKED_IDS[1]);
        mockedN1.setName("Jane Sample");
        mockedN1.setLocation(new Coordinates(31.791355, 34.721231));
        mockedN1.setImageIconName("113710ab-3a67-4829-a9cf-b76972af4323.jpeg");
        mockedN1.setImageSplashScreenName("9b9bf28e-6493-4f33-a59c-7eed23bac4e3.jpeg");
        mockedN1.setIsInstalled(false);

        App mockedN2 = new App();
        mockedN2.setId(MOCKED_IDS[2]);
        mockedN2.setName("Demo Store");
        mockedN2.setLocation(new Coordinates(32.068073, 34.771233));
        mockedN2.setImageIconName("mwyva515el3el592xkqec6no9poub67x12ggnp70pw7ob.png");
        mockedN2.setImageSplashScreenName("11a15001-0606-456f-9c3d-dea8d94b66bc.jpeg");
        mockedN2.setIsInstalled(false);

        App mockedN3 = new App();
        mockedN3.setId(MOCKED_IDS[3]);
        mockedN3.setName("John Example");
        mockedN3.setLocation(new Coordinates(31.754350, 35.220802));
        mockedN3.setImageIconName("68d82e7b-f57f-49f2-b5ca-f22f875f0782.jpeg");
        mockedN3.setImageSplashScreenName(null);
        mockedN3.setIsInstalled(true);

        List<App> appList = new ArrayList<>();
        appList.add(mockedApp);
        appList.add(mockedN1);
        appList.add(mockedN2);
        appList.add(mockedN3);

        return appList;
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageIconName")
    private String mImageIconName;

    @SerializedName("imageSplashScreenName")
    private String mImageSplashScreenName;

    @SerializedName("isInstalled")
    private boolean mIsInstalled;

    /**
     * Java serialization of an App with a non-null location needs Coordinates to be Serializable
     * as well, or writing the object fails.
     */
    @SerializedName("location")
    private Coordinates mLocation;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String iconName() {
        return mImageIconName;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public Coordinates location() {
        return mLocation;
    }

    public void setIsInstalled(boolean isInstalled) {
        mIsInstalled = isInstalled;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setImageIconName(String iconName) {
        mImageIconName = iconName;
    }

    public void setLocation(Coordinates location) {
        mLocation = location;
    }

    public String imageSplashScreenName() {
        return mImageSplashScreenName;
    }

    public void setImageSplashScreenName(String imageSplashScreenName) {
        this.mImageSplashScreenName = imageSplashScreenName;
    }

    /**
     * Two apps are equal when their ids match, whatever their name, location or install flag. The
     * getClass comparison means a subclass instance never equals a plain App.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            App innerApp = (App)o;
            return mId == innerApp.mId;
        }
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps it consistent with equals, since that also
        // compares only mId.
        return mId;
    }
}

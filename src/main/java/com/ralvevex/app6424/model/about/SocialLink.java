package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

/**
 * A social network link of the business: the icon is an absolute URL, the url opens in a browser.
 */
public class SocialLink {

    @SerializedName("iconPath")
    private String mIconPath;

    @SerializedName("url")
    private String mUrl;

    public String getIconPath() {
        return mIconPath;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return SocialLink.class.getSimpleName() + ", iconPath<" + mIconPath + ">, url<" + mUrl + ">";
    }
}

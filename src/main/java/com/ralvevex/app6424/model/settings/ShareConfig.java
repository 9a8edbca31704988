/*
 * Share settings read from the "share" JSON object: an app value, three text patterns for
 * products, feed posts and events, and a replaceable key. The fields have no m prefix, and the
 * getters and setters pass values through unchanged without doing any substitution themselves.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {

    @SerializedName("app")
    private String app;

    @SerializedName("productPattern")
    private String productPattern;

    @SerializedName("feedPattern")
    private String feedPattern;

    @SerializedName("eventPattern")
    private String eventPattern;

    /**
     * Holds the marker text stored alongside the patterns; this class never applies it to them.
     */
    @SerializedName("replaceableKey")
    private String replaceableKey;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getProductPattern() {
        return productPattern;
    }

    public void setProductPattern(String productPattern) {
        this.productPattern = productPattern;
    }

    public String getFeedPattern() {
        return feedPattern;
    }

    public void setFeedPattern(String feedPattern) {
        this.feedPattern = feedPattern;
    }

    public String getEventPattern() {
        return eventPattern;
    }

    public void setEventPattern(String eventPattern) {
        this.eventPattern = eventPattern;
    }

    public String getReplaceableKey() {
        return replaceableKey;
    }

    public void setReplaceableKey(String replaceableKey) {
        this.replaceableKey = replaceableKey;
    }

}

/*
 * Describes one in-app popup read from JSON: its texts, image, link, delay and the TriggerType
 * that selects where it may appear. Every field has a plain getter and setter, and no method
 * checks or combines values.
 */
package com.ralvevex.app6424.model.settings;

import com.google.gson.annotations.SerializedName;

public class AppPopup {

    @SerializedName("appId")
    private String mAppId;

    @SerializedName("buttonTitle")
    private String mButtonTitle;

    /**
     * Boxed Double, so a missing "delay" key leaves null rather than 0; unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("delay")
    private Double mDelay;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("image")
    private String mImage;

    /**
     * A primitive, so a missing "popupId" reads as 0.
     */
    @SerializedName("popupId")
    private int mPopupId;

    @SerializedName("popupName")
    private String mPopupName;

    @SerializedName("title")
    private String mTitle;

    /**
     * Gson maps the JSON value, such as "2", to the TriggerType constant with that SerializedName;
     * a value matching no constant leaves null.
     */
    @SerializedName("trigger")
    private TriggerType mTrigger;

    @SerializedName("url")
    private String mUrl;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.mButtonTitle = buttonTitle;
    }

    public Double getDelay() {
        return mDelay;
    }

    public void setDelay(Double delay) {
        this.mDelay = delay;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public int getPopupId() {
        return mPopupId;
    }

    public void setPopupId(int popupId) {
        this.mPopupId = popupId;
    }

    public String getPopupName() {
        return mPopupName;
    }

    public void setPopupName(String popupName) {
        this.mPopupName = popupName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public TriggerType getTrigger() {
        return mTrigger;
    }

    public void setTrigger(TriggerType trigger) {
        this.mTrigger = trigger;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}

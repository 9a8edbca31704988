/*
 * Top-level app configuration that Gson fills from JSON, tying together style, branding, settings,
 * currencies, schedules, delivery providers, terms of use, booking config, popups and social
 * links. Keys missing from the JSON leave the booleans false, the offset 0 and every object or
 * list null. Most getters hand back the raw field, so callers pair them with the matching
 * isXxxValid check; only currencies() shields callers from a null list.
 */
package com.ralvevex.app6424.model.settings;

import com.ralvevex.app6424.model.about.DailySchedule;
import com.ralvevex.app6424.model.about.SocialLink;
import com.ralvevex.app6424.model.about.TermsOfUse;
import com.ralvevex.app6424.model.settings.deliveryprovider.DeliveryProvider;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("isAuthPopupEnable")
    private boolean isAuthPopupEnable;

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("sessions")
    private List<DailySchedule> mDailySchedules;

    @SerializedName("style")
    private AppStyle mAppStyle;

    @SerializedName("currencies")
    private List<Currency> mCurrencies;

    @SerializedName("appBrand")
    private AppBrand mBrand;

    @SerializedName("settings")
    private AppSettings mSettings;

    @SerializedName("termsOfUseFileName")
    private String mTermsOfUseFileName;

    @SerializedName("shipmentProviders")
    private List<DeliveryProvider> mDeliveryProviders;

    @SerializedName("termsOfUse")
    private TermsOfUse mTermsOfUse;

    @SerializedName("bookingSettingsConfig")
    private BookingConfig mBookingConfig;

    @SerializedName("isKramer")
    private boolean mIsKramer;

    @SerializedName("isPrivate")
    private boolean mIsPrivate;

    @SerializedName("appPopups")
    private List<AppPopup> mAppPopups;

    @SerializedName("businessSocialAccounts")
    private List<SocialLink> mSocialLinks;

    public boolean isAuthPopupEnable() {
        return isAuthPopupEnable;
    }

    public void setAuthPopupEnable(boolean isAuthPopupEnable) {
        this.isAuthPopupEnable = isAuthPopupEnable;
    }

    public AppStyle getAppStyle() {
        return mAppStyle;
    }

    public List<AppPopup> getAppPopups(){
        return mAppPopups;
    }

    public void setAppPopups(List<AppPopup> appPopups){
        this.mAppPopups = appPopups;
    }

    public TermsOfUse getTermsOfUse() {
        return mTermsOfUse;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    /**
     * True only when the schedule list is present and has at least one entry; dailySchedules()
     * itself may return null or an empty list.
     */
    public boolean isDailySchedulesValid() {
        return isListValid(mDailySchedules);
    }

    /**
     * A null list yields a new empty ArrayList on each call, so items added to that result are not
     * kept in this config.
     */
    public List<Currency> currencies() {
        return mCurrencies != null ? mCurrencies : new ArrayList<Currency>();
    }

    public String getTermsOfUseFileName() {
        return mTermsOfUseFileName;
    }

    public void setTermsOfUseFileName(String termsOfUseFileName) {
        mTermsOfUseFileName = termsOfUseFileName;
    }

    public AppBrand brand() {
        return mBrand;
    }

    /**
     * Checks only that the brand object exists; its own fields may still be null.
     */
    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    /**
     * Replaces the settings object as a whole; passing null makes isSettingsValid return false.
     */
    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    /**
     * May return null or an empty list; check isDeliveryProvidersValid first.
     */
    public List<DeliveryProvider> deliveryProviders() {
        return mDeliveryProviders;
    }

    public boolean isDeliveryProvidersValid() {
        return isListValid(mDeliveryProviders);
    }

    /**
     * Shared by both list checks and false for null and for an empty list, so a JSON "sessions":
     * [] makes isDailySchedulesValid false.
     */
    private boolean isListValid(List<?> list) {
        return (list != null) && !list.isEmpty();
    }

    public BookingConfig bookingConfig() {
        return mBookingConfig;
    }

    public boolean isKramerApp() {
        return mIsKramer;
    }

    public boolean isPrivate() {
        return mIsPrivate;
    }

    public List<SocialLink> getSocialLinks() {
        return mSocialLinks;
    }

    @Override
    public String toString() {
        // Lists every field; nested objects print through their own toString, so AppBrand,
        // AppSettings and Currency appear in their compact forms.
        return "AppConfig{" +
                "isAuthPopupEnable=" + isAuthPopupEnable +
                ", mTimeOffsetInHours=" + mTimeOffsetInHours +
                ", mDailySchedules=" + mDailySchedules +
                ", mCurrencies=" + mCurrencies +
                ", mBrand=" + mBrand +
                ", mAppStyle=" + mAppStyle +
                ", mSettings=" + mSettings +
                ", mTermsOfUseFileName='" + mTermsOfUseFileName + '\'' +
                ", mDeliveryProviders=" + mDeliveryProviders +
                ", mTermsOfUse=" + mTermsOfUse +
                ", mBookingConfig=" + mBookingConfig +
                ", mIsKramer=" + mIsKramer +
                ", mIsPrivate=" + mIsPrivate +
                ", mAppPopups=" + mAppPopups +
                ", mSocialLinks=" + mSocialLinks +
                '}';
    }
}

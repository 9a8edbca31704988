/*
 * Holds the business details that Gson reads from a JSON object: name, images, description,
 * contact data, schedules, locations, website, terms of use and social accounts. @SerializedName
 * binds each field to its JSON key. Most fields are exposed through read-only accessors; only the
 * cover photo and the social links have setters. Lists and nested objects stay null when their
 * keys are missing from the JSON.
 */
package com.ralvevex.app6424.model.about;

import com.ralvevex.app6424.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {

    @SerializedName("imageIconName")
    private String mImageIconName;
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("imageName")
    private String mImageName;
    
    @SerializedName("coverImage")
    private String mCoverPhoto;
    
    @SerializedName("description")
    private String mDescription;
    
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    
    /**
     * Uses the same DailySchedule shape that ShopSchedule carries, paired here with
     * timeOffsetInHours.
     */
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;
    
    @SerializedName("locations")
    private List<Location> mLocations;
    
    @SerializedName("email")
    private String mEmail;
    
    @SerializedName("templateType")
    private int mTemplateType;
    
    @SerializedName("websiteUrl")
    private String mWebSiteUrl;
    
    /**
     * Nested object; only its text is exposed, through termsOfUseText.
     */
    @SerializedName("termsOfUse")
    private TermsOfUse mTermsOfUse;
    
    /**
     * The JSON key businessSocialAccounts differs from the field name, so a payload rename changes
     * the annotation, not the field.
     */
    @SerializedName("businessSocialAccounts")
    private List<SocialLink> mSocialLinks;

    public String getCoverPhoto() {
        return mCoverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.mCoverPhoto = coverPhoto;
    }

    public String imageIconName() {
        return mImageIconName;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }
    
    public List<Location> locations() {
        return mLocations;
    }

    public int templateType() {
        return mTemplateType;
    }

    public String webSiteUrl() {
        return mWebSiteUrl;
    }

    /**
     * Returns null instead of throwing when the terms-of-use object was absent from the JSON, so
     * callers only need to check the returned string.
     */
    public String termsOfUseText() {
        return mTermsOfUse == null ? null : mTermsOfUse.getText();
    }


    public List<SocialLink> getSocialLinks() {
        return mSocialLinks;
    }

    public void setSocialLinks(List<SocialLink> socialLinks) {
        this.mSocialLinks = socialLinks;
    }
}

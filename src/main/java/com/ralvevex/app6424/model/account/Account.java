/*
 * Models a user account: identity, contact data, birthday, gender, images, settings and address,
 * mapped from JSON by Gson and also Serializable. Accessors read fields and setters overwrite
 * them. A few helpers derive values: a display name, a check that the contact data needed for
 * purchase or booking is present, and conversion of the birthday between a Joda DateTime and its
 * stored string. The nested AccountSettings and AccountAddress are Serializable too, so the whole
 * object graph can be written with Java serialization.
 */
package com.ralvevex.app6424.model.account;

import com.ralvevex.app6424.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Account implements Serializable {

    /**
     * Values stored in mGender and passed to setGender.
     */
    public interface Gender {
        int MALE = 0;
        int FEMALE = 1;
    }

    /**
     * Changing this makes Account objects serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = -9205381642569744360L;
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("imageName")
    private String mImageName;
    
    @SerializedName("firstName")
    private String mFirstName;
    
    @SerializedName("lastName")
    private String mLastName;
    
    @SerializedName("email")
    private String mEmail;
    
    @SerializedName("phoneNumber")
    private String mPhoneNumber;
    
    /**
     * Kept as a string so Gson maps it directly; birthday and setBirthday convert it to and from
     * DateTime.
     */
    @SerializedName("birthday")
    private String mBirthday;
    
    @SerializedName("gender")
    private int mGender;
    
    @SerializedName("settings")
    private AccountSettings mAccountSettings;
    
    @SerializedName("address")
    private AccountAddress mAccountAddress;
    
    @SerializedName("backgroundImage")
    private String mCoverImageName;

    public int id() {
        return mId;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String imageName() {
        return mImageName;
    }
    
    public void setImageName(String imageName) {
        mImageName = imageName;
    }
    
    public String coverImageName() {
        return mCoverImageName;
    }
    
    public void setCoverImageName(String coverImageName) {
        mCoverImageName = coverImageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }
    
    public void setLastName(String lastName) {
        mLastName = lastName;
    }
    
    /**
     * Returns Unknown only when both names are empty per Utils.isEmpty; otherwise it joins them
     * with a single space, e.g. Ann and Lee give Ann Lee.
     */
    public String userName() {
        if (Utils.isEmpty(mFirstName) && Utils.isEmpty(mLastName)) {
            return "Unknown";
        }
        return mFirstName + " " + mLastName;
    }
    
    /**
     * First name, last name, email and phone number must all be non-empty; any single empty one
     * fails the check.
     */
    public boolean isValidForPurchaseOrBooking() {
        return (!Utils.isEmpty(firstName()) && !Utils.isEmpty(lastName()) 
                && !Utils.isEmpty(email()) && !Utils.isEmpty(phoneNumber()));
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    /**
     * Parses the stored string with Joda's DateTime.parse; returns null when no birthday is
     * stored.
     */
    public DateTime birthday() {
        return mBirthday == null ? null : DateTime.parse(mBirthday);
    }
    
    /**
     * The argument must be non-null. Stores the value with millisecond precision and a numeric
     * zone offset, so the time part looks like T12:00:00.000+0200.
     */
    public void setBirthday(DateTime birthday) {
        mBirthday = birthday.toString("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }
    
    public AccountSettings settings() {
        return mAccountSettings;
    }

    public void setSettings(AccountSettings mAccountSettings) {
        this.mAccountSettings = mAccountSettings;
    }

    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    /**
     * Leaves out gender and cover image; nested settings and address print through their own
     * toString.
     */
    @Override
    public String toString() {
        return Account.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName
                + ">, firstName<" + mFirstName + ">, lastName<" + mLastName 
                + ">, email<" + mEmail + ">, phoneNumber<" + mPhoneNumber + ">, birthday<" + mBirthday
                + ">, settings<" + mAccountSettings + ">, address<" + mAccountAddress + ">";
    }

}

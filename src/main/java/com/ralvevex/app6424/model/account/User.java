/*
 * Lightweight final user record with id, image name, names, email and phone number, mapped from
 * JSON and fully mutable through setters. fromUserProfile derives a User from a UserProfile, and
 * fullName delegates to NameUtils like the other account models.
 */
package com.ralvevex.app6424.model.account;

import com.ralvevex.app6424.util.NameUtils;
import com.google.gson.annotations.SerializedName;

public final class User {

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
     * The profile must be non-null. Copies only the id, image name and both names; email and phone
     * number stay null, because UserProfile carries neither.
     */
    public static User fromUserProfile(UserProfile userProfile) {
        User user = new User();
        user.mId = userProfile.id();
        user.mImageName = userProfile.imageName();
        user.mFirstName = userProfile.firstName();
        user.mLastName = userProfile.lastName();
        return user;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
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
     * Uses the same NameUtils rule as UserProfile.fullName, so both give the same text for the
     * same names.
     */
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

}

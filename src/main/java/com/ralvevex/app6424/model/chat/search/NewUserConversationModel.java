/*
 * Search-list entry for a user with no conversation yet, with name, id, image name and an integer
 * member type read by Gson; its view type is 1.
 */
package com.ralvevex.app6424.model.chat.search;

import com.ralvevex.app6424.util.NameUtils;
import com.google.gson.annotations.SerializedName;

public class NewUserConversationModel extends BaseChatSearchModel {

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("memberType")
    private int mMemberType;

    /**
     * Leaves the joining of first and last name, including any null part, to
     * NameUtils.buildFullName.
     */
    public String getFullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public int getMemberType() {
        return mMemberType;
    }

    public void setMemberType(int memberType) {
        mMemberType = memberType;
    }

    @Override
    public int getViewType() {
        // 1 separates this entry from ChatConversationModel, which returns 0.
        return 1;
    }
}

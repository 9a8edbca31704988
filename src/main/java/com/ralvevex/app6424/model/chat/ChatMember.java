/*
 * Chat participant, either read by Gson or built locally, with an id, image name, first and last
 * name and member type, all changeable through setters. fullName passes the two name parts to
 * NameUtils to join them.
 */
package com.ralvevex.app6424.model.chat;

import com.ralvevex.app6424.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatMember implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("memberType")
    private MemberType mMemberType;

    /**
     * Used for members built locally, such as the owner of a retried message, where only the id
     * and type are known; both names stay null.
     */
    public ChatMember(int id, MemberType memberType) {
        mId = id;
        mMemberType = memberType;
    }

    /**
     * Leaves the id at 0 and the type null until setters or Gson fill them in.
     */
    public ChatMember() {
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

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public MemberType memberType() {
        return mMemberType;
    }

    public void setMemberType(MemberType memberType) {
        mMemberType = memberType;
    }
}

/*
 * Owner record with id, user name and image name, read from JSON by Gson under the keys shown and
 * usable with Java serialization.
 */
package com.ralvevex.app6424.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Owner implements Serializable {

    /**
     * Fixed so serialized Owner objects still deserialize after compatible changes to this class;
     * changing it makes previously stored forms unreadable.
     */
    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    @Override
    public String toString() {
        return Owner.class.getSimpleName()
                + ", id<" + mId + ">"
                + " userName<" + mUserName + ">"
                + ", imageName<" + mImageName + ">";
    }
}

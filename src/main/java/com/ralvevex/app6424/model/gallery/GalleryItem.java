/*
 * Gson-mapped gallery entry holding an image name plus like and comment counts. The like flag and
 * like count have setters so they can be changed locally, while the other fields are set only by
 * deserialization.
 */
package com.ralvevex.app6424.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class GalleryItem implements Serializable {

    /**
     * Pins the Java serialization form, so serialized items stay readable across compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName(value = "id") private int mId;
    @SerializedName(value = "imageName") private String mImageName;
    @SerializedName(value = "isLiked") private boolean mIsLiked;
    @SerializedName(value = "amountOfLikes") private int mLikesCount;
    @SerializedName(value = "amountOfComments") private int mCommentsCount;
    /**
     * Has no SerializedName and no setter: its JSON key comes from Gson's field naming of mIsVideo
     * itself, and it stays false when that key is absent.
     */
    private boolean mIsVideo;
    
    public boolean isVideo() {
        return mIsVideo;
    }

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }
    
    /**
     * Leaves mLikesCount unchanged, so callers update both together to keep the flag and the count
     * consistent.
     */
    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }
    
    public boolean isLiked() {
        return mIsLiked;
    }
    
    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }
    
    public int likesCount() {
        return mLikesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        return GalleryItem.class.getSimpleName() + ", id<" + mId + ">, mImageName<" +
                mImageName + ">, mIsLiked<" + mIsLiked + ">, likesCount<" + mLikesCount +
                ">, commentsCount<" + mCommentsCount + ">";
    }
}

/*
 * Gson-mapped album entry: one media item with its type, size, file and thumbnail names, and its
 * like and comment counts. Most fields come only from JSON, but the like flag, like count and
 * YouTube URL have setters, so the object can be updated in place without reading it again.
 */
package com.ralvevex.app6424.model.gallery;

import com.ralvevex.app6424.model.file.MediaSize;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class AlbumFile implements Serializable {

    @SerializedName(value = "id") private int mId;
    /**
     * Filled from the numeric code in the JSON, matched against the SerializedName values on
     * AlbumFileType; a code with no match leaves this null.
     */
    @SerializedName(value = "type") private AlbumFileType mType;
    @SerializedName(value = "mediaSize") private MediaSize mMediaSize;
    @SerializedName(value = "fileName") private String mFileName;
    @SerializedName(value = "thumbnail") private String mThumbnail;
    @SerializedName(value = "isLiked") private boolean mIsLiked;
    @SerializedName(value = "amountOfLikes") private int mAmountOfLikes;
    @SerializedName(value = "amountOfComments") private int mAmountOfComments;
    @SerializedName(value = "youTubeUrl") private String youTubeUrl;
    
    public MediaSize getMediaSize() {
        return mMediaSize;
    }
    
    public boolean isLiked() {
        return mIsLiked;
    }
    
    /**
     * Changes only the flag, not mAmountOfLikes, so a caller toggling a like must also call
     * setAmountOfLikes, e.g. false to true with 4 likes means setting 5.
     */
    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }
    
    public int getAmountOfLikes() {
        return mAmountOfLikes;
    }
    
    public void setAmountOfLikes(int amountOfLikes) {
        mAmountOfLikes = amountOfLikes;
    }

    public int getAmountOfComments() {
        return mAmountOfComments;
    }

    public int getId() {
        return mId;
    }

    public String getFileName() {
        return mFileName;
    }

    public AlbumFileType getType() {
        return mType;
    }
    
    public String getThumbnail() {
        return mThumbnail;
    }

    public String getYouTubeUrl() {
        return youTubeUrl;
    }

    public void setYouTubeUrl(String youTubeUrl) {
        this.youTubeUrl = youTubeUrl;
    }
}

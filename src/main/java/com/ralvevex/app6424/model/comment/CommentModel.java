/*
 * Holds one comment as Gson reads it from JSON: id, text, creation time, owner, owner type, feed
 * id and parent comment id. Replies nest as a list of the same type, so comments form a tree. Only
 * id, text and creation time have setters.
 */
package com.ralvevex.app6424.model.comment;

import com.ralvevex.app6424.model.Owner;
import com.ralvevex.app6424.model.account.OwnerType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    /**
     * A long value; the code does not show its unit.
     */
    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("owner")
    private Owner mCommentOwner;

    @SerializedName("ownerType")
    private int mOwnerType;

    /**
     * Each reply is itself a CommentModel and can carry its own replies; the list is null when
     * JSON omits the field.
     */
    @SerializedName("commentAnswers")
    private List<CommentModel> mCommentAnswers;

    @SerializedName("feedId")
    private int mFeedId;

    /**
     * An int field, so it reads as 0 when JSON omits it.
     */
    @SerializedName("parentCommentId")
    private int mParentCommentId;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String text() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public Owner commentOwner() {
        return mCommentOwner;
    }

    public int ownerType() {
        return mOwnerType;
    }

    public List<CommentModel> commentAnswers() {
        return mCommentAnswers;
    }

    public int feedId() {
        return mFeedId;
    }

    public int parentCommentId() {
        return mParentCommentId;
    }

    /**
     * Compares the raw int owner type with the OwnerType.CLIENT constant; any other value,
     * including 0 when the field is missing, gives false unless CLIENT is 0.
     */
    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }
}

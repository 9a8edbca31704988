/*
 * Immutable pair of comment id and new text, used for editing a comment and serialised by Gson.
 */
package com.ralvevex.app6424.model.comment;

import com.google.gson.annotations.SerializedName;

public class EditCommentModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    public EditCommentModel(int id, String text) {
        mId = id;
        mText = text;
    }

    public int id() {
        return mId;
    }

    public String text() {
        return mText;
    }

    @Override
    public String toString() {
        // Gives, for example, "EditCommentModel, id<5>, text<hi>".
        return EditCommentModel.class.getSimpleName() + ", id<" + mId + ">, text<" + mText + ">";
    }
}

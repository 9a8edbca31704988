/*
 * Base for new-comment requests that holds only the protected text field subclasses set.
 */
package com.ralvevex.app6424.model.comment.newcomment;

import com.google.gson.annotations.SerializedName;

public class BaseNewCommentModel {

    @SerializedName("text")
    protected String mText;
}

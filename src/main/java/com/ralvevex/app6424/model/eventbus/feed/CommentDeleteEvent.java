/*
 * Holds one CommentModel, set once by the constructor; comment() returns that same reference, even
 * null.
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.comment.CommentModel;

public class CommentDeleteEvent {

    private final CommentModel mComment;

    public CommentDeleteEvent(CommentModel comment) {
        mComment = comment;
    }

    public CommentModel comment() {
        return mComment;
    }
}

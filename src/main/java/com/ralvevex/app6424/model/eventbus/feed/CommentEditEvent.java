/*
 * Carries a single final CommentModel reference from the constructor, returned as-is by comment()
 * with no checks.
 */
package com.ralvevex.app6424.model.eventbus.feed;

import com.ralvevex.app6424.model.comment.CommentModel;

public class CommentEditEvent {

    private final CommentModel mComment;

    public CommentEditEvent(CommentModel comment) {
        mComment = comment;
    }

    public CommentModel comment() {
        return mComment;
    }
}

/*
 * Holds no fields; an instance conveys nothing beyond its own type.
 */
package com.ralvevex.app6424.model.eventbus.comment;

public class CommentGalleryLikeEvent {

    public CommentGalleryLikeEvent() {
    }
}

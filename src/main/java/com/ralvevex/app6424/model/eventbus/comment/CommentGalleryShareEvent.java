/*
 * Carries one AlbumFile, fixed at construction since the field is final, and returns that same
 * reference from galleryItem().
 */
package com.ralvevex.app6424.model.eventbus.comment;

import com.ralvevex.app6424.model.gallery.AlbumFile;

public class CommentGalleryShareEvent {

    private final AlbumFile mGalleryItem;

    public CommentGalleryShareEvent(AlbumFile galleryItem) {
        mGalleryItem = galleryItem;
    }

    public AlbumFile galleryItem() {
        return mGalleryItem;
    }
}

/*
 * New comment aimed at a gallery album file, serialised with the albumFileId and text keys.
 */
package com.ralvevex.app6424.model.comment.newcomment;

import com.google.gson.annotations.SerializedName;

public class GalleryNewCommentModel extends BaseNewCommentModel {

    @SerializedName("albumFileId")
    private int mAlbumFileId;

    public GalleryNewCommentModel(int albumFileId, String text) {
        mAlbumFileId = albumFileId;
        mText = text;
    }

    @Override
    public String toString() {
        // The label reads "mAlbumFileId<" rather than "albumFileId<" as the JSON key does.
        return GalleryNewCommentModel.class.getSimpleName() + ", mAlbumFileId<" + mAlbumFileId + ">, text<" + mText + ">";
    }
}

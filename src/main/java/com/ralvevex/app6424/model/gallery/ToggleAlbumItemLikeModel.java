/*
 * Request body carrying one album file id, set once through the constructor and sent as JSON.
 */
package com.ralvevex.app6424.model.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    /**
     * Gson writes this key exactly as spelled, "ablumFileId", so renaming it changes the JSON the
     * request sends.
     */
    @SerializedName(value = "ablumFileId") private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() + ", mAlbumItemId<" + mAlbumItemId + ">";
    }
}

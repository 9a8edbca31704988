/*
 * Gson-mapped album record filled from the JSON keys named in the annotations. Callers only read
 * it through getters, and it is Serializable so a whole album can be passed or stored in one
 * piece.
 */
package com.ralvevex.app6424.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Album implements Serializable {

    /**
     * Pins the Java serialization form, so albums serialized earlier still read back after
     * compatible changes; changing this value makes them fail to read.
     */
    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName(value = "id") private int mId;
    @SerializedName(value = "name") private String mName;
    @SerializedName(value = "imageName") private String mImageName;
    @SerializedName(value = "amountOfFiles") private int mItemsCount;

    public int getId() {
        return mId;
    }

    public String getImageName() {
        return mImageName;
    }
    
    public int getItemsCount() {
        return mItemsCount;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return Album.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">" + ", itemsCount<" + mItemsCount + ">";
    }
}

/*
 * Minimal JSON model with an id, a name and a list of locations; the fields have package access
 * and no setters, so they are filled by Gson and read through the accessors.
 */
package com.ralvevex.app6424.model.about;

import com.ralvevex.app6424.model.Location;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsOnMapModel {

    @SerializedName("id")
    int mId;

    @SerializedName("name")
    String mName;

    @SerializedName("locations")
    List<Location> mLocations;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public List<Location> locations() {
        return mLocations;
    }
}

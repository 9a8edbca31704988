/*
 * Gson-mapped staff member attached to a booking, with name, comment and image name; it is
 * Serializable so it can travel inside a Serializable AppointmentModel.
 */
package com.ralvevex.app6424.model.history.appointment;

import com.google.gson.annotations.SerializedName;

public class AppointmentStaff implements java.io.Serializable {

    @SerializedName(value = "name") private String mName;
    @SerializedName(value = "comment") private String mComment;
    @SerializedName(value = "imageName") private String mImageName;

    public String getName() {
        return mName;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getComment() {
        return mComment;
    }
}

/*
 * Represents one notification entry: who acted (avatar image name and names), what action happened
 * and when, mapped from JSON. It is Serializable without a declared serialVersionUID, so the JVM
 * derives one from the class shape. NameUtils builds the full name, and a factory produces sample
 * entries.
 */
package com.ralvevex.app6424.model.account;

import com.ralvevex.app6424.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class MyNotificationModel implements Serializable {

    @SerializedName("userAvatarName")
    private String mUserAvatarName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("action")
    private String mAction;

    /**
     * Boxed Long, so it is null when the JSON has no actionTime, and unboxing that null throws.
     */
    @SerializedName("actionTime")
    private Long mActionTime;

    public String getUserAvatarName() {
        return mUserAvatarName;
    }

    public String firstName() {
        return mFirstName;
    }

    public String lastName() {
        return mLastName;
    }

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public String getAction() {
        return mAction;
    }

    public Long getActionTime() {
        return mActionTime;
    }

    /**
     * All entries share the same names and avatar. The action text uses count, not the index, and
     * the times step by 1000 from the current clock. For count 2, both actions read had a test
     * 2times and the times are now and now plus 1000.
     */
    public static List<MyNotificationModel> createMocked(int count) {
        List<MyNotificationModel> myNotificationModels = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            MyNotificationModel myNotificationModel = new MyNotificationModel();
            myNotificationModel.mUserAvatarName = "g8v0u1msi8t2v2pxjju90ongiv5lt5bawu45mtds2ur7p.jpeg";
            myNotificationModel.mFirstName = "FirstName";
            myNotificationModel.mLastName = "LastName";
            myNotificationModel.mAction = "had a test " + count + "times";
            myNotificationModel.mActionTime = System.currentTimeMillis() + (1000 * i);
            myNotificationModels.add(myNotificationModel);
        }
        return myNotificationModels;
    }
}

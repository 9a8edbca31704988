/*
 * Pairs a list of daily schedules with an hour offset; it is built either by Gson or through the
 * constructor.
 */
package com.ralvevex.app6424.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    public ShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
        mTimeOffsetInHours = timeOffsetInHours;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }
    
    /**
     * True only when at least one daily schedule exists; a null list and an empty list both count
     * as invalid.
     */
    public boolean isValid() {
        return mDailySchedules != null && !mDailySchedules.isEmpty();
    }

}
